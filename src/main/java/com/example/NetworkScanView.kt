/*
 * View contract that lets a presenter show the remote gateway for a given identifier.
 */
package com.example

interface NetworkScanView : BaseView {
    fun showGatewayRemote(gatewayId: String)
}
