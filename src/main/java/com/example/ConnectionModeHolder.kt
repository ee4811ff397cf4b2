/*
 * Holds one mutable connection mode, which stays LOCAL until it is reassigned.
 */
package com.example

class ConnectionModeHolder {
    enum class ConnectionMode {
        LOCAL,
        REMOTE_OFFLINE,
        REMOTE_ONLINE,
        TELEMETRY_CONTROL_UNIT;
    }

    var connectionMode: ConnectionMode = ConnectionMode.LOCAL
}
