package com.example

interface DeviceDataRepository {
    fun loadItems(): Observable<DeviceItem>

    /**
     * A gateway is identified by the featureId and hardwareId pair together.
     */
    fun loadDetail(featureId: String, hardwareId: String): Single<GatewayStatus>

    fun isAvailable(): Observable<Boolean>

    fun save(deviceItem: DeviceItem): Observable<Boolean>

    /**
     * Returns numDays of history ending at endTime.
     */
    fun loadHistory(featureId: String, hardwareId: String, numDays: Int, endTime: Long): Observable<GatewayStatus>
}
