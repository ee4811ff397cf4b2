/*
 * Holds the settings of a vehicle identification request and turns them into, and back from, one
 * line of space-separated key=value tokens. toConfigString writes PDU_IOCTL, PreselectionMode,
 * PreselectionValue, CombinationMode and VehicleDiscoveryTime, then, only when the count is
 * positive, DestinationAddressCount and one DA<n>=data token per address. parse feeds each token
 * to parseToken on a fresh request, then sorts the addresses by number and sets the count to the
 * list size. copy builds a new request with its own DestinationAddress copies.
 */
package com.quaterio.rtmanager.shared.core.data.doip.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class VehicleIdRequest {

    /**
     * Default value; parse keeps it unless a PDU_IOCTL token is present.
     */
    private String pduIoctl = "PDU_IOCTL_VEHICLE_ID_REQUEST";
    private PreselectionMode preselectionMode = PreselectionMode.NONE;
    private String preselectionValue;
    private DoIpEntityType combinationMode = DoIpEntityType.DoIP_Vehicle;
    /**
     * Default 100; a non-numeric VehicleDiscoveryTime token leaves the current value.
     */
    private int discoveryTime = 100;
    /**
     * Stored apart from the list, so setters can make it differ from destinationAddresses.size();
     * toConfigString tests only this count, and parse resets it to the list size.
     */
    private int destinationAddressCount = 0;
    private List<DestinationAddress> destinationAddresses;

	public String getPduIoctl() {
		return pduIoctl;
	}

	public PreselectionMode getPreselectionMode() {
		return preselectionMode;
	}

	public String getPreselectionValue() {
		return preselectionValue;
	}

	public DoIpEntityType getCombinationMode() {
		return combinationMode;
	}

	public int getDiscoveryTime() {
		return discoveryTime;
	}

	public int getDestinationAddressCount() {
		return destinationAddressCount;
	}

	public List<DestinationAddress> getDestinationAddresses() {
		return destinationAddresses;
	}

	public VehicleIdRequest() {
		destinationAddresses = new ArrayList<DestinationAddress>();
	}
	
	/**
	 * Each address is copied, so editing an address in the copy leaves this request unchanged; the
	 * other fields are enums, strings or ints.
	 */
	public VehicleIdRequest copy() {
		VehicleIdRequest copyRequest = new VehicleIdRequest();
		copyRequest.setPduIoctl(this.getPduIoctl());
		copyRequest.setCombinationMode(this.getCombinationMode());
		copyRequest.setDestinationAddressCount(this.getDestinationAddressCount());
		copyRequest.setPreselectionMode(this.getPreselectionMode());
		copyRequest.setPreselectionValue(this.getPreselectionValue());
		copyRequest.setDiscoveryTime(this.getDiscoveryTime());
		for(DestinationAddress a : this.destinationAddresses) {
			copyRequest.getDestinationAddresses().add(a.copy());
		}
		return copyRequest;
	}
	
	/**
	 * Example: a new request with no addresses gives "PDU_IOCTL=PDU_IOCTL_VEHICLE_ID_REQUEST
	 * PreselectionMode=None PreselectionValue= CombinationMode=DoIP-Vehicle
	 * VehicleDiscoveryTime=100"; a null field is written as an empty value.
	 */
	public String toConfigString() {
		StringBuilder sb = new StringBuilder("");
        sb.append("PDU_IOCTL");
        sb.append("=");
        sb.append( (this.getPduIoctl() != null) ? this.getPduIoctl() : "" );
        sb.append(" ");
        sb.append("PreselectionMode");
        sb.append("=");
        sb.append( (this.getPreselectionMode() != null) ? this.getPreselectionMode().getLabel() : "" );
        sb.append(" ");
        sb.append("PreselectionValue");
        sb.append("=");
        sb.append( (this.getPreselectionValue() != null) ? this.getPreselectionValue() : "" );
        sb.append(" ");
        sb.append("CombinationMode");
        sb.append("=");
        sb.append( (this.getCombinationMode() != null) ? this.getCombinationMode().getValue() : "" );
        sb.append(" ");
        sb.append("VehicleDiscoveryTime");
        sb.append("=");
        sb.append( this.getDiscoveryTime() );
        // With a count of 0 or less no DA tokens are written even if the list has entries; with a
        // count above 0 every listed address is written, whatever the count says.
        if(this.getDestinationAddressCount() > 0) {
            sb.append(" ");
            sb.append("DestinationAddressCount");
            sb.append("=");
            sb.append( this.getDestinationAddressCount() );
            sb.append(" ");
            Iterator<DestinationAddress> addrIt = this.destinationAddresses.iterator();
            while(addrIt.hasNext()) {
            	DestinationAddress addr = addrIt.next();
                sb.append("DA");
                sb.append( addr.getAddress() );
                sb.append("=");
                sb.append( (addr.getData() != null) ? addr.getData() : "" );
                // The separator goes only between DA tokens, so the string never ends in a space.
                if( addrIt.hasNext() ) {
                    sb.append(" ");
                }
            }
        }
        return sb.toString();
	}
	
	/**
	 * Null contents throws NullPointerException at the split.
	 */
	public static VehicleIdRequest parse(String contents) {
		VehicleIdRequest vehicleIdRequest = new VehicleIdRequest();
		// Tokens on every line are applied in order, so a later token for the same key overrides
		// an earlier one.
		String[] lines = contents.split( System.getProperty("line.separator") );
		for(String ln: lines) {
			// Two spaces in a row give an empty token, which parseToken skips because it has no
			// "=".
			String[] tokens = ln.split(" ");
			for(String token: tokens) {
				parseToken(vehicleIdRequest, token);
			}
		}
		
		// Assure that DA-s are sorted
		Collections.sort(vehicleIdRequest.getDestinationAddresses(), new DestinationAddressComparator());
		// Assure that DestinationAddressCount is consistent with actual number of destination address
		if(vehicleIdRequest.getDestinationAddressCount() != vehicleIdRequest.getDestinationAddresses().size()) {
			// Example: "DestinationAddressCount=3 DA2=x DA1=y" ends with addresses 1 then 2 and a
			// count of 2.
			vehicleIdRequest.setDestinationAddressCount(vehicleIdRequest.getDestinationAddresses().size());
		}
		
		return vehicleIdRequest;
	}
	
	public void setPduIoctl(String pduIoctl) {
		this.pduIoctl = pduIoctl;
	}

	public void setPreselectionValue(String preselectionValue) {
		this.preselectionValue = preselectionValue;
	}

	public void setPreselectionMode(PreselectionMode preselectionMode) {
		this.preselectionMode = preselectionMode;
	}

	public void setDestinationAddressCount(int destinationAddressCount) {
		this.destinationAddressCount = destinationAddressCount;
	}

	public void setCombinationMode(DoIpEntityType combinationMode) {
		this.combinationMode = combinationMode;
	}

	public void setDiscoveryTime(int discoveryTime) {
		this.discoveryTime = discoveryTime;
	}

	public void setDestinationAddresses(List<DestinationAddress> destinationAddresses) {
		this.destinationAddresses = destinationAddresses;
	}

	/**
     * Parses variable=value pair and fills correct element of VehicleIdRequest object.
     * 
     * @param vr instance of VehicleIdRequest class
     * @param token string containing string in format "variable=value"
     */
	private static void parseToken(VehicleIdRequest vr, String token) {
        if(token != null) {
            String[] pieces = token.split("=");
            // Because split drops trailing empty strings, an empty value such as
            // "PreselectionValue=" gives one piece and is ignored, so the field keeps its previous
            // value; a value holding "=" gives three pieces and is ignored as well.
            if(pieces.length == 2) {  // if pieces != 2, it does not follow the syntax "variable=value"
                String property = pieces[0];
                String value = pieces[1];
                if( property.equals("PDU_IOCTL") ) {
                	vr.setPduIoctl(value);
                } else if( property.equals("PreselectionMode") ) {
                	// Accepts the label that toConfigString writes or the constant name (NONE, VIN,
                	// EI). An unknown name throws out of parse.
                	vr.setPreselectionMode( PreselectionMode.parse(value) );
                } else if( property.equals("PreselectionValue") ) {
                	vr.setPreselectionValue(value);
                } else if( property.equals("CombinationMode") ) {
                	// Unknown text throws IllegalArgumentException from fromValue out of parse.
                	vr.setCombinationMode( DoIpEntityType.fromValue(value) );
                } else if( property.equals("VehicleDiscoveryTime") ) {
                	try {
                		vr.setDiscoveryTime( Integer.parseInt(value) );
                	} catch (Exception e) {
                		// the previous value is kept
                	}
                } else if( property.equals("DestinationAddressCount") ) {
                	try {
                		vr.setDestinationAddressCount( Integer.parseInt(value) );
                	} catch (Exception e) {
                		// the previous value is kept
                	}
                } else if( property.startsWith( "DA" ) ) {
                	int daNum = 0;
                	try {
                		// "DA12" gives 12; for "DA" alone substring(2) is empty and parseInt
                		// throws.
                		daNum = Integer.parseInt( property.substring(2) );
                	} catch (Exception e) {
                		// number stays 0, so the entry is skipped
                	}
                    // If destinationAddress number > 0:
                    if(daNum > 0) {
                    	// Repeated numbers are not merged, so DA1 given twice adds two entries and
                    	// raises the final count.
                    	DestinationAddress da = new DestinationAddress(daNum, value);
                        vr.getDestinationAddresses().add(da);
                    }
                }
            }
        }
    }
	
}
