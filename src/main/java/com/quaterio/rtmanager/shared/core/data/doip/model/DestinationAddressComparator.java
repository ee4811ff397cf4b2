/*
 * Orders DestinationAddress objects by their int address, ascending, and VehicleIdRequest.parse
 * uses it to sort the DA entries it reads.
 */
package com.quaterio.rtmanager.shared.core.data.doip.model;

import java.util.Comparator;

public class DestinationAddressComparator implements Comparator {

    public int compareAddresses(DestinationAddress address1, DestinationAddress address2){
        if(address1.getAddress() > address2.getAddress())
            return 1;
        else if(address1.getAddress() < address2.getAddress())
            return -1;
        else
            return 0;
    }

	@Override
	public int compare(Object o1, Object o2) {
		// The raw Comparator casts both arguments, so any other element type throws
		// ClassCastException.
		return compareAddresses( (DestinationAddress)o1, (DestinationAddress)o2);
	}

}
