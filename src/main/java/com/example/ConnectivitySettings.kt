package com.example

import java.io.Serializable

/**
 * The device's network connection as the report keeps it: whether it is connected, and whether
 * the connection is enabled.
 */
class ConnectivitySettings(
    var connected: Boolean,
    var enabled: Boolean,
    var network: Network = Network(),
) : Serializable {
    /** The LAN's address mode: a static address, else DHCP. */
    class Network(var isStaticIp: Boolean = false) : Serializable
}
