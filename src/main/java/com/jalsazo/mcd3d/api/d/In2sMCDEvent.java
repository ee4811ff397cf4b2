/*
 * Holds event-kind constants numbered 0 to 6 in sequence, identical to In2sMCDEventType; the
 * private constructor blocks instantiation.
 */
package com.jalsazo.mcd3d.api.d;

public class In2sMCDEvent {
    public static final int ON_FIRST_EVENT = 0;
    public static final int ON_SYSTEM_PROJECT_SELECTED = 1;
    public static final int ON_SYSTEM_VEHICLE_INFO_SELECTED = 2;
    public static final int ON_SYSTEM_VEHICLE_INFO_DESELECTED = 3;
    public static final int ON_SYSTEM_PROJECT_DESELECTED = 4;
    public static final int ON_SYSTEM_LOGICALLY_CONNECTED = 5;
    public static final int ON_LINK_OPENED = 6;

    private In2sMCDEvent() {
    }
}
