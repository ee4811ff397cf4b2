/*
 * Declares, as Rx streams and completables, how the phone watches Wi-Fi, scans for networks,
 * joins, rejoins or leaves the device's network, and waits until it is connected.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The phone's Wi-Fi link to the device's access point.
 */
interface NetworkConnectionRepository {
    val isWifiEnabled: Observable<Boolean>
    fun scanNetworks(): Observable<List<NetworkConnection>>
    fun unBindFromNetwork(): Completable
    fun connectToNetwork(wifiNetwork: NetworkConnection): Observable<Boolean>
    fun reconnectIfPossible(): Observable<Boolean>
    fun isConnectedToDevice(): Observable<Boolean>
    fun waitForConnection(): Completable
}
