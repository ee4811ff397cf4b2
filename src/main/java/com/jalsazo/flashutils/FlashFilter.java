package com.jalsazo.flashutils;

/**
 * Address window of a flash filter, both bounds inclusive.
 */
public class FlashFilter {

    private final long startAddress;
    private final long endAddress;

    public FlashFilter(long startAddress, long endAddress) {
        this.startAddress = startAddress;
        this.endAddress = endAddress;
    }

    public long getStartAddress() {
        return startAddress;
    }

    public long getEndAddress() {
        return endAddress;
    }
}
