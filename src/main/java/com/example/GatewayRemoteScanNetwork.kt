/*
 * Mutable holder of two flags, both false until set, written back by SaveGatewaySsidUseCase.
 */
package com.example

class GatewayRemoteScanNetwork {
    var active: Boolean = false
    var status: Boolean = false
}
