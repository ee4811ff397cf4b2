package com.example

/**
 * The state of the connection to the EEBUS partner.
 */
class EebusConnectionStatusVdd : BaseStruct() {
    override val address: Int get() = DataPointId.EebusConnectionStatus.value

    var state by Enum8(ConnectionStateHolder.ConnectionState.values())
}
