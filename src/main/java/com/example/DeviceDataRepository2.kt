/*
 * Contract for device data: listing and saving credentials, checking availability, and loading one
 * gateway status or a history of them per feature and hardware id.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.Single

interface DeviceDataRepository2 {
    fun loadItems(): Observable<DeviceCredentials>

    fun loadDetail(featureId: String, hardwareId: String): Single<GatewayStatus>

    fun isAvailable(): Observable<Boolean>

    fun save(deviceItem: DeviceCredentials): Observable<Boolean>

    fun loadHistory(featureId: String, hardwareId: String, numDays: Int, endTime: Long): Observable<GatewayStatus>
}
