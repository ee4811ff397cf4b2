/*
 * Three monitor states; fromName needs the exact constant name and throws IllegalArgumentException
 * for any other string.
 */
package com.quaterio.d3server.busmonitoring.data;

public enum MonitorState {
    RUNNING,
    PAUSE,
    STOP;

    public static MonitorState fromName(String name) {
        return Enum.valueOf(MonitorState.class, name);
    }

    public static MonitorState[] all() {
        return MonitorState.values().clone();
    }

}
