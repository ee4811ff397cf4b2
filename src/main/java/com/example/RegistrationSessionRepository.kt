package com.example

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * What the installation registration collects until it is sent: the registration configuration
 * (gateway, address, customer email, description), the owner's data and the TCU version.
 */
interface RegistrationSessionRepository {

    /** Null when none is stored. */
    fun getInstallationRegistrationConfiguration(): InstallationRegistrationConfiguration?

    fun saveInstallationRegistrationConfiguration(configuration: InstallationRegistrationConfiguration?): Boolean

    fun getInstallationOwnerData(): Observable<InstallationOwnerData>

    fun saveInstallationOwnerData(installationOwnerData: InstallationOwnerData): Completable

    fun getTcuVersion(): String?

    fun saveTcuVersion(tcu: String): Completable
}
