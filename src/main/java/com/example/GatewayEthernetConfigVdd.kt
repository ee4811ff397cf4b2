/*
 * Maps one flag and five UTF-8 strings, each sized 16, at the gateway Ethernet configuration data
 * point.
 */
package com.example

/**
 * The gateway's Ethernet configuration.
 */
class GatewayEthernetConfigVdd : BaseStruct() {
    override val address: Int get() = DataPointId.GatewayEthernetConfig.value

    var secure by Bool()
    var appName by UTF8String(16)
    var model by UTF8String(16)
    var gateway by UTF8String(16)
    var dataOrigin by UTF8String(16)
    var dataTarget by UTF8String(16)
}
