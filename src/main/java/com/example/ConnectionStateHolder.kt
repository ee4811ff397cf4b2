/*
 * Holds one mutable connection state, starting at NOTHING, and reports whether it is CONNECTED.
 */
package com.example

class ConnectionStateHolder {
    var state: ConnectionState = ConnectionState.NOTHING

    /**
     * PAIRING, ERROR and every other state count as not connected.
     */
    fun getIsConnected(): Boolean = state == ConnectionState.CONNECTED

    enum class ConnectionState {
        NOTHING,
        DISCONNECTED,
        PAIRING,
        CONNECTED,
        ERROR
    }
}
