package com.example

/** The Wi-Fi networks that the device's gateway sees, found by [DiscoverDeviceNetworksUseCase]. */
sealed class DeviceNetwork {
    data class Available(val networks: List<NetworkItemData>) : DeviceNetwork()
}

/** One network the gateway sees; the gateway reports no signal strength ([signal] null then). */
data class NetworkItemData(val ssid: String, val signal: Int? = null)
