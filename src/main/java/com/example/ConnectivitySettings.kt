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
    /** The LAN's address mode: a static address, else DHCP; and its addresses. */
    class Network(
        var isStaticIp: Boolean = false,
        var ip: String = "",
        var subnet: String = "",
        var gateway: String = "",
        var dns1: String = "",
        var dns2: String = "",
    ) : Serializable

    /** The device's LAN configuration (its gateway Ethernet configuration), which edits are written to. */
    var syncSettings: SyncSettings = SyncSettings()

    constructor(connected: Boolean, enabled: Boolean, syncSettings: SyncSettings) : this(connected, enabled) {
        this.syncSettings = syncSettings
    }

    /** The device has a LAN port (a LAN MAC address). */
    fun isLanVisible() = connected

    /** The LAN connection is switched on. */
    fun isLanFound() = enabled

    /** [enabled], under the name the screen sets it by. */
    var ethernetEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    /** The LAN's address mode and addresses as [syncSettings] holds them. */
    val lanNetworkAddresses: Network
        get() = with(syncSettings) { Network(secure, appName, model, gateway, dataOrigin, dataTarget) }
}
