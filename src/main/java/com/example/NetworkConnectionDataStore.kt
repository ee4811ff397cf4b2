/*
 * Manages the Wi-Fi link to a device through ConnectivityWrapper, reporting connection state as
 * Booleans. One WifiNetworkCallback is held at a time, either for a requested network or in listen
 * mode, and every registration first calls unregisterNetworkCallback. Callbacks push state into a
 * shared PublishSubject and into isConnected, which the connect, reconnect and status methods
 * read; a requested network that matches is kept in rememberedNetwork for later reconnects.
 */
package com.example

import android.net.ConnectivityManager
import android.net.Network
import com.zenbetor.vizard.data.entity.mapper.WifiNetworkMapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.mapstruct.factory.Mappers
import java.util.Locale

class NetworkConnectionDataStore(private val connector: ConnectivityWrapper) : NetworkConnectionRepository {

    /**
     * PublishSubject does not replay, so isConnected holds the latest value for
     * isConnectedToDevice to start with.
     */
    private val stateSubject: PublishSubject<Boolean> = PublishSubject.create()
    private var networkCallback: WifiNetworkCallback? = null
    private var rememberedNetwork: NetworkConnection? = null
    private var isConnected: Boolean = false

    override val isWifiEnabled: Observable<Boolean>
        get() = Observable.just<Boolean>(connector.isWifiEnabled())

    override fun scanNetworks(): Observable<List<NetworkConnection>> {
        return connector.getWifiScanResults()
                .map { results -> Mappers.getMapper(WifiNetworkMapper::class.java).transform(results) }
    }

    override fun unBindFromNetwork(): Completable {
        Logger.f("unBindFromNetwork")
        unregisterNetworkCallback()
        // unregisterNetworkCallback has just reset isConnected, so this always emits false.
        stateSubject.onNext(isConnected)
        return Completable.complete()
    }

    override fun connectToNetwork(wifiNetwork: NetworkConnection): Observable<Boolean> {
        unregisterNetworkCallback()

        Logger.f("connectToNetwork: requestNetwork: %s", wifiNetwork.ssid)
        val callback = WifiNetworkCallback(wifiNetwork)
        connector.registerNetworkCallback(wifiNetwork.ssid, wifiNetwork.password, callback)
        networkCallback = callback
        // Completes after the first state the new callback reports, true or false.
        return stateSubject.take(1)
    }

    override fun reconnectIfPossible(): Observable<Boolean> {
        Logger.f("reconnectIfPossible networkCallback:%s rememberedNetwork:%s", networkCallback != null, rememberedNetwork)
        // Without a callback, reconnects to the remembered network or, if none, listens for any
        // device network; with one, reports the current state.
        return if (networkCallback == null) {
            rememberedNetwork?.let { connectToNetwork(it) } ?: registerCallbackForListenMode()
        } else {
            isConnectedToDevice()
        }
    }

    override fun isConnectedToDevice(): Observable<Boolean> {
        Logger.f("isConnectedToDevice")
        return stateSubject.startWith(isConnected)
    }

    /**
     * Completes once the device's network is up again.
     */
    override fun waitForConnection(): Completable = reconnectIfPossible().filter { it }.firstElement().ignoreElement()

    fun registerCallbackForListenMode(): Observable<Boolean> {
        unregisterNetworkCallback()
        Logger.f("registerCallbackForListenMode")
        val callback = WifiNetworkCallback()
        connector.addListenNetworkConnectivity(callback)
        networkCallback = callback
        return stateSubject
    }

    fun unregisterNetworkCallback() {
        // The reset happens even when no callback is registered.
        isConnected = false
        networkCallback?.let {
            Logger.f("unregisterNetworkCallback")
            connector.removeListenNetworkConnectivity(it)
            connector.bindProcessToNetwork(null)
            networkCallback = null
        }
    }

    inner class WifiNetworkCallback(private val wifiNetwork: NetworkConnection? = null) : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            var wifiSsid = connector.getNetworkName()
            Logger.f("NetworkCallback: onAvailable: id:%s ssid:%s requested:%s", network, wifiSsid, wifiNetwork?.ssid)
            if (wifiNetwork != null) {
                // Accepts the SSID wrapped in double quotes, or the "<unknown ssid>" placeholder,
                // as a match; any other name reports false.
                val desiredSsids = listOf("\"${wifiNetwork.ssid}\"", "<unknown ssid>")
                if (desiredSsids.contains(wifiSsid)) {
                    rememberedNetwork = wifiNetwork
                    updateConnectionState(connector.bindProcessToNetwork(network))
                } else {
                    updateConnectionState(false)
                }
            } else if (wifiSsid.uppercase(Locale.getDefault()).startsWith("ZENBETOR-")) {
                Logger.f("NetworkCallback: onAvailable: id:%s ssid:%s (detected)", network, wifiSsid)
                updateConnectionState(connector.bindProcessToNetwork(network))
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Logger.f("NetworkCallback: onLost: %s", network)
            updateConnectionState(false)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            Logger.f("NetworkCallback: onUnavailable")
            updateConnectionState(false)
            connector.bindProcessToNetwork(null)
            // Dropping the reference lets the next reconnectIfPossible register a fresh callback.
            networkCallback = null
        }

        fun updateConnectionState(connected: Boolean) {
            // Subscribers are notified before isConnected changes.
            stateSubject.onNext(connected)
            isConnected = connected
        }
    }
}
