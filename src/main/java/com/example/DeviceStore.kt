/*
 * Reactive storage contract with a name lookup, completables that clear all or delete one device
 * by name, and a stream of sessions.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface DeviceStore {
    fun observeNames(): Single<String>
    fun clearAll(): Completable
    fun deleteDevice(deviceName: String): Completable
    fun observeDevices(): Observable<Session>
}
