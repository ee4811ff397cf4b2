/*
 * Struct for the gateway remote network-scan feature, with two mutable boolean fields, active and
 * status.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.GATEWAY_REMOTE_SCAN_NETWORK)
class GatewayRemoteScan : BaseStruct() {

    var active: Boolean by Bool()

    var status: Boolean by Bool()
}
