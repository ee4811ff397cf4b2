/*
 * GATEWAY_REMOTE_SSID struct with UTF8String fields sized 32 (ssid) and 40 (password).
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.GATEWAY_REMOTE_SSID)
class GatewayWifiCredentials : BaseStruct() {
    var ssid by UTF8String(32)
    var password by UTF8String(40)
}
