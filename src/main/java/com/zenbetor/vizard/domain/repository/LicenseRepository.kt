package com.zenbetor.vizard.domain.repository

import com.example.DeviceType
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The licence file on the device and the device keys downloaded for it.
 */
interface LicenseRepository {

    fun clearStoredPreferences(): Observable<Boolean>

    /** True when there is no licence file or it does not validate for this device. */
    fun isLicenseInvalid(): Boolean

    /** Downloads and keeps the device key of the licensed feature of [session]. */
    fun fetchDeviceKey(session: DeviceType): Single<Boolean>

    class LicenseFileMissingException : Exception()

    class LimasFeatureMissingException : Exception()
}
