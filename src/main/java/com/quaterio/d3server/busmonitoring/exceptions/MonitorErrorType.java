package com.quaterio.d3server.busmonitoring.exceptions;

import java.io.Serializable;

/**
 * Error types raised by bus monitoring.
 */
public enum MonitorErrorType implements Serializable {
    
    MCD_INIT_FAILED, // MCD layer can not be initialized.
    RT_SERVICE_MISSING,
    COULD_NOT_PREPARE_INTERFACE,
    COULD_NOT_GET_VCI_LIST,
    SELECTED_VCI_NOT_FOUND, // selected vci is not present in scope of vci.
    COULD_NOT_PREPARE_MONITORING,
    
    COULD_NOT_DISCONNECT_VCI,
    COULD_NOT_STOP_MONITORING,
    COULD_NOT_START_MONITORING,
    NO_VCI_CONNECTED,
    COULD_NOT_SEND_PDU,
    // Unknown
    UNKNOWN,
    SESSION_EXPIRED;
    
    /**
     * Looks up the error type by its constant name.
     */
    public static MonitorErrorType fromName(String protocol) {
        // Throws IllegalArgumentException when no constant has exactly this name (case-sensitive),
        // and NullPointerException on null; it never falls back to UNKNOWN.
        return Enum.valueOf(MonitorErrorType.class, protocol);
    };
    
    /**
     * Returns a copy of all error types.
     */
    public static MonitorErrorType[] allValues() {
        // Callers get their own array, so changing its entries does not affect the enum or other
        // callers.
        return values().clone();
    }
}
