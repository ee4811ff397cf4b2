package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The phone's Wi-Fi in the training mode: Wi-Fi is on and every network (the demo device's access
 * point) is joined at once; no network is scanned or bound.
 */
class DemoWifiConnectionDataStore @Inject constructor() : NetworkConnectionRepository {

    override val isWifiEnabled: Observable<Boolean>
        get() = Observable.just(true)

    override fun scanNetworks(): Observable<List<NetworkConnection>> = Observable.just(emptyList())

    override fun unBindFromNetwork(): Completable = Completable.complete()

    override fun connectToNetwork(wifiNetwork: NetworkConnection): Observable<Boolean> = Observable.just(true)

    override fun reconnectIfPossible(): Observable<Boolean> = Observable.just(true)

    override fun isConnectedToDevice(): Observable<Boolean> = Observable.just(true)

    override fun waitForConnection(): Completable = Completable.complete()
}
