/*
 * Holds one flag for the gateway's Ethernet enable feature.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.GATEWAY_ETHERNET_ENABLE)
class GatewayEthernetEnable : BaseStruct() {

    var enabled by Bool()

}
