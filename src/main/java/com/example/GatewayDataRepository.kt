package com.example

import javax.inject.Inject
import javax.inject.Named
import android.content.SharedPreferences
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * The gateway of a live run: its credentials (serial number as deviceCode, password as deviceName)
 * kept in [preferences], and its state as the backend reports it for those credentials.
 */
class GatewayDataRepository @Inject constructor(
    private val networkGateway: NetworkGateway,
    @Named("gatewayDataPreferences") private val preferences: SharedPreferences,
    private val gson: Gson
) : DeviceDataRepository2 {

    /** The kept credentials; empty ones while none are kept. */
    override fun loadItems(): Observable<DeviceCredentials> = Observable.fromCallable {
        preferences.getString(KEY_CREDENTIALS, null)?.let { gson.fromJson(it, DeviceCredentials::class.java) }
            ?: DeviceCredentials()
    }

    override fun save(credentials: DeviceCredentials): Observable<Boolean> = Observable.fromCallable {
        preferences.edit().putString(KEY_CREDENTIALS, gson.toJson(credentials)).commit()
    }

    /** Drops the kept credentials. */
    override fun isAvailable(): Observable<Boolean> = Observable.fromCallable {
        preferences.edit().remove(KEY_CREDENTIALS).commit()
    }

    override fun loadDetail(serial: String, password: String): Single<GatewayStatus> =
        networkGateway.requestAccessToken(serial, password).map { info ->
            GatewayStatus(
                isEnabled = info.connected,
                isActive = info.registered,
                status = GatewayStatus.StatusType.valueOf(info.status.name),
                gatewayType = GatewayStatus.GatewayType.valueOf(info.gatewayType.name)
            )
        }

    /** The gateway's state asked [retryCount] times, every [intervalSeconds] seconds. */
    override fun loadHistory(serial: String, password: String, retryCount: Int, intervalSeconds: Long): Observable<GatewayStatus> =
        Observable.intervalRange(0L, retryCount.toLong(), intervalSeconds, intervalSeconds, TimeUnit.SECONDS)
            .concatMapSingle { loadDetail(serial, password) }

    companion object {
        private const val KEY_CREDENTIALS = "gateway_credentials"
    }
}
