package com.zenbetor.vizard.domain.repository

import com.example.SecurityAccessClient
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The licence file on the device and the device keys downloaded for it.
 */
interface LicenseRepository {

    fun clearStoredPreferences(): Observable<Boolean>

    /** True when there is no licence file or it does not validate for this device. */
    fun isLicenseInvalid(): Boolean

    /** Downloads and keeps the device key that the licence gives for opening [session]. */
    fun fetchDeviceKey(session: SecurityAccessClient.DiagnosticSession): Single<Boolean>

    class LicenseFileMissingException : Exception()

    class LimasFeatureMissingException : Exception()
}
