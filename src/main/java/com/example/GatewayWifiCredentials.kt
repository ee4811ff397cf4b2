package com.example

import com.zenbetor.vicommunication.util.Struct

@FeatureBinding([FeatureId.GATEWAY_REMOTE_SSID])
class GatewayWifiCredentials : BaseStruct() {
    /**
     * Fixed widths in the struct layout: SSID 32, password 40.
     */
    var ssid by Struct.UTF8String(32)
    var password by Struct.UTF8String(40)
}
