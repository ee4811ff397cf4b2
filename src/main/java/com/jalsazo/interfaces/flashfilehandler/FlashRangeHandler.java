package com.jalsazo.interfaces.flashfilehandler;

import com.jalsazo.flashutils.AddressRange;

/**
 * Adds address-range lookup to the open, transfer and close operations inherited from
 * FlashDataHandler.
 */
public interface FlashRangeHandler extends FlashDataHandler {
    
    /**
     * @param startAddress Start address
     * @param endAddress EndAddress of the AddressRange (is included in AddressRange)
     * 
     * @return NULL if there is no matching Range or a AddressRange to the startAddress
     */
    public AddressRange getRange(long startAddress, long endAddress);    
}
