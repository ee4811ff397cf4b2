/*
 * Serves fixed demo gateway data through the DeviceDataRepository2 contract, with no device or
 * network access. One mutable credentials field starts as DEMO_CREDENTIALS. save replaces it,
 * isAvailable resets it, and loadItems emits its value as it stands when loadItems is called. Both
 * status queries report an enabled, active, PRODUCED Lancard gateway.
 */
package com.example

import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class DemoGatewayRepository @Inject constructor() : DeviceDataRepository2 {

    companion object {
        val DEMO_CREDENTIALS = DeviceCredentials().apply {
            deviceCode = "7782093000767185"
            deviceName = "12AB34CD56EF78GH"
        }
    }

    private var demoCredentials = DEMO_CREDENTIALS

    override fun loadItems(): Observable<DeviceCredentials> {
        return Observable.just(demoCredentials)
    }

    override fun loadDetail(serial: String, password: String): Single<GatewayStatus> {
        return Single.fromCallable {
            GatewayStatus(
                isEnabled = true,
                isActive = true,
                status = GatewayStatus.StatusType.PRODUCED,
                gatewayType = GatewayStatus.GatewayType.Lancard)
        }.delaySubscription(5, TimeUnit.SECONDS)
    }

    override fun isAvailable(): Observable<Boolean> {
        return Observable.fromCallable {
            demoCredentials = DEMO_CREDENTIALS
            true
        }
    }

    override fun save(credentials: DeviceCredentials): Observable<Boolean> {
        return Observable.fromCallable {
            demoCredentials = credentials
            true
        }
    }

    override fun loadHistory(serial: String, password: String, retryCount: Int, intervalSeconds: Long): Observable<GatewayStatus> {
        // Emits retryCount ticks, the first after intervalSeconds and then one every
        // intervalSeconds, each mapped to the same status; retryCount 3 with intervalSeconds 2
        // emits at 2, 4 and 6 seconds.
        return Observable.intervalRange(0L, retryCount.toLong(), intervalSeconds, intervalSeconds, TimeUnit.SECONDS)
                .timeInterval()
                .map {
                    GatewayStatus(
                        isEnabled = true,
                        isActive = true,
                        status = GatewayStatus.StatusType.PRODUCED,
                        gatewayType = GatewayStatus.GatewayType.Lancard)
                }
    }
}
