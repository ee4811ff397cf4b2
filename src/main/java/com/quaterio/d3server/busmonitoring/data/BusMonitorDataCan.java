/*
 * Adds an extended flag, false by default, to the base bus record and appends it on a second line
 * after the base toString output.
 */
package com.quaterio.d3server.busmonitoring.data;

public class BusMonitorDataCan extends BusMonitorData2 {

    private static final long SERIAL_VERSION_UID2 = 3538738334484790344L;
    private boolean extended = false;

    public void setExtended(boolean extended) {
        this.extended = extended;
    }

    public boolean isExtended() {
        return this.extended;
    }

    @Override
    public String toString() {
        return super.toString() + "\n"
                + "BusMonitorDataCAN [extended=" + this.extended + "]";

    }

}
