package com.jalsazo.mcd3d.pduApi220;

/**
 * The PduIoEventQueuePropertyData class is the container for
 * the size and mode of the event queue
 */
public class PduIoEventQueuePropertyData extends PduDataItem {
    private long myQueueSize;
    private long myQueueMode;

    /**
     * The  PduIoEventQueuePropertyData() constructor initializes the data
     */
    public PduIoEventQueuePropertyData() {
        // Same item type tag as the two-argument constructor.
        myItemType = 4100L;
    }

    public synchronized long getMyQueueSize() {
        return myQueueSize;
    }

    public synchronized long getQueueMode() {
        return myQueueMode;
    }

    public synchronized void setMyQueueSize(long queueSize) {
        myQueueSize = queueSize;
    }

    public synchronized void setQueueMode(long queueMode) {
        myQueueMode = queueMode;
    }

    /**
     * Stores size and mode as given, with no range check on either value.
     */
    public PduIoEventQueuePropertyData(long queueSize, long queueMode) {
        myItemType = 4100L;
        myQueueSize = queueSize;
        myQueueMode = queueMode;
    }
}
