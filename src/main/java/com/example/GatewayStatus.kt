/*
 * Mutable holder for a gateway's enabled and active flags, its registration status and its
 * hardware type. Every field has a default, so a no-argument instance reads as disabled, inactive,
 * UNKNOWN and Unknown.
 */
package com.example

class GatewayStatus(
    var isEnabled: Boolean = false,
    var isActive: Boolean = false,
    var status: GatewayStatus.StatusType = GatewayStatus.StatusType.UNKNOWN,
    var gatewayType: GatewayStatus.GatewayType = GatewayStatus.GatewayType.Unknown
) {
    enum class StatusType {
        PRODUCED, REGISTERED, UNKNOWN,
    }

    enum class GatewayType {
        Lancard,
        SA180,
        SA180NBIoT,
        SA1800019WiFi,
        SA180Lan,
        VitoconnectOpenTherm,
        VitoconnectOPTO2,
        VitoconnectOptolink,
        WiFiSA0019,
        WiFiSA0041,
        ViAirTCU101,
        Unknown
    }
}
