package com.zenbetor.vizard.domain.repository

import io.reactivex.Observable

/**
 * The licence file on the device and the device keys downloaded for it.
 */
interface LicenseRepository {

    fun clearStoredPreferences(): Observable<Boolean>

    /** True when there is no licence file or it does not validate for this device. */
    fun isLicenseInvalid(): Boolean

    class LicenseFileMissingException : Exception()

    class LimasFeatureMissingException : Exception()
}
