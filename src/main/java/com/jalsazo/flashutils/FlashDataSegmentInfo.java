package com.jalsazo.flashutils;

/**
 * A segment of flash data: its start address and length in bytes, and the chain of source ranges
 * that hold its data.
 */
public class FlashDataSegmentInfo {

    private final long startAddress;
    private final long length;
    private final AddressRange addressRange;

    public FlashDataSegmentInfo(long startAddress, long length, AddressRange addressRange) {
        this.startAddress = startAddress;
        this.length = length;
        this.addressRange = addressRange;
    }

    public long getStartAddress() {
        return startAddress;
    }

    public long getLength() {
        return length;
    }

    public long getSize() {
        return length;
    }

    public AddressRange getAddressRange() {
        return addressRange;
    }

    public AddressRange getDestinationRange() {
        return addressRange;
    }
}
