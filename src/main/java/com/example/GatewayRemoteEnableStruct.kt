/*
 * A device feature holding one flag: whether the gateway's remote access is enabled.
 */
package com.example

@Feature(FeatureId.GATEWAY_REMOTE_ENABLE)
class GatewayRemoteEnableStruct : BaseStruct() {
    var enabled: Boolean by Bool()
}
