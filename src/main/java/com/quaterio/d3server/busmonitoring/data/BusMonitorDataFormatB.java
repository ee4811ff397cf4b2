/*
 * Subclass that adds nothing to BusMonitorData2 besides a private constant.
 */
package com.quaterio.d3server.busmonitoring.data;

public class BusMonitorDataFormatB extends BusMonitorData2 {

    private static final long SERIAL_VERSION_UID4 = 1L;

}
