/*
 * A device feature holding one flag: whether the gateway's access point is enabled.
 */
package com.example

@Feature(FeatureId.GATEWAY_AP_ENABLE)
class GatewayApEnableStruct : BaseStruct() {
    var enabled: Boolean by Bool()
}
