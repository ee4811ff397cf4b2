/*
 * Wraps the Wi-Fi and connectivity system services behind ConnectivityWrapper. It covers scanning,
 * joining one access point by SSID, listening for Wi-Fi network changes and binding the process to
 * a network. registerNetworkCallback asks for the network and reports the outcome to the given
 * callback. addListenNetworkConnectivity and removeListenNetworkConnectivity must be given the
 * same callback object.
 */
package com.example

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import io.reactivex.Observable

/**
 * ConnectivityWrapper on WifiManager and ConnectivityManager. A requested network that does not
 * come up within REQUEST_TIMEOUT_MS (a wrong password, an access point out of reach) is reported
 * through onUnavailable.
 */
class WifiConnectorImpl(
    private val wifiManager: WifiManager,
    private val connectivityManager: ConnectivityManager
) : ConnectivityWrapper {

    override fun isWifiEnabled(): Boolean = wifiManager.isWifiEnabled

    override fun getWifiScanResults(): Observable<List<ScanResult>> =
        Observable.fromCallable { wifiManager.scanResults.orEmpty() }

    override fun registerNetworkCallback(ssid: String, password: String?, callback: ConnectivityManager.NetworkCallback) {
        // A null or empty password is treated as an open network, so no WPA2 passphrase is set.
        val specifier = WifiNetworkSpecifier.Builder().setSsid(ssid)
            .apply { if (!password.isNullOrEmpty()) setWpa2Passphrase(password) }
            .build()
        // Removing the internet capability lets an access point that has no internet access still
        // satisfy the request.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifier)
            .build()
        connectivityManager.requestNetwork(request, callback, REQUEST_TIMEOUT_MS)
    }

    /**
     * Listens to Wi-Fi networks in general without requesting one; the callback stays registered
     * until it is passed to removeListenNetworkConnectivity.
     */
    override fun addListenNetworkConnectivity(callback: ConnectivityManager.NetworkCallback) =
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), callback
        )

    override fun removeListenNetworkConnectivity(callback: ConnectivityManager.NetworkCallback) =
        connectivityManager.unregisterNetworkCallback(callback)

    /**
     * Passing null clears the process binding, so traffic follows the system's default network
     * again.
     */
    override fun bindProcessToNetwork(network: Network?): Boolean = connectivityManager.bindProcessToNetwork(network)

    /**
     * Empty when there is no connection info.
     */
    override fun getNetworkName(): String = wifiManager.connectionInfo?.ssid.orEmpty()

    companion object {
        // 30 seconds.
        const val REQUEST_TIMEOUT_MS = 30_000
    }
}
