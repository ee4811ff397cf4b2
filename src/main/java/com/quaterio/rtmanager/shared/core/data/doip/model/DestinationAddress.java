package com.quaterio.rtmanager.shared.core.data.doip.model;

/**
 * One DA entry of a vehicle ID request: its DA number and its text value, kept as given.
 */
public class DestinationAddress {

	private int address;
	private String data;
	
	public DestinationAddress() {}
	/**
	 * @return the address
	 */
	public int getAddress() {
		return address;
	}
	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * Returns a new instance that reuses the same data String reference.
	 */
	public DestinationAddress copy() {
		return new DestinationAddress(this.address, this.data);
	}

	public DestinationAddress(int address, String data) {
		this.address = address;
		this.data = data;
	}
	
	/**
	 * @param address the address to set
	 */
	public void setAddress(int address) {
		this.address = address;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}

}
