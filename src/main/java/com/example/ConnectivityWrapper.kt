package com.example

import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.ScanResult
import io.reactivex.Observable

/**
 * The system's Wi-Fi and connectivity services as NetworkConnectionDataStore uses them.
 */
interface ConnectivityWrapper {
    fun isWifiEnabled(): Boolean
    fun getWifiScanResults(): Observable<List<ScanResult>>
    /** Requests the network with this SSID and password; the callback hears whether it came up. */
    fun registerNetworkCallback(ssid: String, password: String?, callback: ConnectivityManager.NetworkCallback)
    fun addListenNetworkConnectivity(callback: ConnectivityManager.NetworkCallback)
    fun removeListenNetworkConnectivity(callback: ConnectivityManager.NetworkCallback)
    fun bindProcessToNetwork(network: Network?): Boolean
    /** The SSID of the current Wi-Fi connection, in quotes as the system reports it. */
    fun getNetworkName(): String
}
