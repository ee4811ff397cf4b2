package com.example

interface DeviceStore {
    fun observeNames(): Single<String>
    fun clearAll(): Completable
    fun deleteDevice(deviceName: String): Completable
    fun observeDevices(): Observable<DeviceEntry>
}
