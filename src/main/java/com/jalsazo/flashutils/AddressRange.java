package com.jalsazo.flashutils;

/**
 * Inclusive range of positions in a flash data source (bytes of a binary file, hex characters of a
 * hex record file), chained to the next range of the same segment. Start 0 and end -1 is empty.
 */
public class AddressRange {

    private final long start;
    private final long end;
    private AddressRange next;

    public AddressRange(long start, long end, AddressRange next) {
        this.start = start;
        this.end = end;
        this.next = next;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getStartAddress() {
        return start;
    }

    public long getEndAddress() {
        return end;
    }

    public long getLength() {
        return end - start + 1;
    }

    public AddressRange getNext() {
        return next;
    }

    public void setNext(AddressRange next) {
        this.next = next;
    }
}
