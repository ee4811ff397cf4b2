package com.example

/**
 * Two of the Wi-Fi networks the gateway sees; the id picks the pair (0: networks one and two, ...
 * 4: networks nine and ten).
 */
class GatewayRemoteVisibleStruct(id: Int = 0) : BaseStruct() {
    private val pair = id
    var firstSsid: String by UTF8String(32)
    var secondSsid: String by UTF8String(32)

    override val address: Int get() = DATA_POINTS[pair].value

    companion object {
        private val DATA_POINTS = arrayOf(
            DataPointId.GatewayRemoteVisibleOneTwo,
            DataPointId.GatewayRemoteVisibleThreeFour,
            DataPointId.GatewayRemoteVisibleFiveSix,
            DataPointId.GatewayRemoteVisibleSevenEight,
            DataPointId.GatewayRemoteVisibleNineTen,
        )
    }
}
