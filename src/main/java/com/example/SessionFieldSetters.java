/*
 * Static setters that assign a p89 receiver's A0 and z0 fields directly.
 */
package com.example;

public final class SessionFieldSetters {
    public static void setConfig(p89 receiver, MonitoringAdapter adapter) {
        receiver.A0 = adapter;
    }

    public static void setRequestState(p89 receiver, RecyclerSpacingDecoration request) {
        receiver.z0 = request;
    }
}
