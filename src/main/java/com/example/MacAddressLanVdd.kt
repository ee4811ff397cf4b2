package com.example

/**
 * The MAC address of the LAN interface.
 */
class MacAddressLanVdd : BaseStruct() {
    override val address: Int get() = DataPointId.MacAddressLan.value

    var bytes: List<Short> by MemberList(1, 8, Unsigned8())
}
