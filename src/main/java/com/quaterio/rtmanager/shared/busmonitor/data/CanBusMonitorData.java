package com.quaterio.rtmanager.shared.busmonitor.data;

/**
 * Data holder for CAN items.
 */
public class CanBusMonitorData extends BusMonitorData {
	/**
	 * Serialization checks each class's UID separately, so matching the base class value has no
	 * effect.
	 */
	private static final long serialVersionUID = 3538738334484790344L;
	
	private boolean extended = false;

	/**
	 * Checking is extended.
	 * @return extended indicator.
	 */
	public boolean isExtended() {
		return extended;
	}

	/**
	 * Appends the extended flag on a new line after the base fields.
	 */
	@Override
	public String toString() {
		return super.toString() + "\nBusMonitorDataCAN [extended=" + extended + "]";
	}

	public void setExtended(boolean extended) {
		this.extended = extended;
	}
}
