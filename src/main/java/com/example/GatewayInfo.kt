/*
 * Mutable holder for a gateway's connection and registration flags, production status and hardware
 * type. Every field defaults to false, UNKNOWN or Unknown until it is set.
 */
package com.example

class GatewayInfo(var connected: Boolean = false, var registered: Boolean = false, var status: ProductionStatus = ProductionStatus.UNKNOWN, var gatewayType: GatewayType = GatewayType.Unknown) {
    enum class ProductionStatus {
        PRODUCED, REGISTERED, UNKNOWN
    }

    enum class GatewayType {
        Lancard, SA180, SA180NBIoT, SA1800019WiFi, SA180Lan,
        VitoconnectOpenTherm, VitoconnectOPTO2,VitoconnectOptolink, WiFiSA0019,
        WiFiSA0041,  ViAirTCU101, Unknown

    }
}
