/*
 * Stores installation owner data, the registration configuration and the TCU version as strings in
 * SharedPreferences, using Gson for the JSON values. Every WizardRepository method goes to the
 * wrapped common repository instead. Owner data is read lazily inside Observable.fromCallable,
 * while the other getters read immediately. Every write uses a synchronous commit, and the owner
 * data and TCU version writes are wrapped in Completable.fromCallable, so they run only when
 * subscribed.
 */
package com.example

import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable

import android.content.SharedPreferences

/**
 * Represents repository for installation session.
 * Session methods are delegated to the common session repository.
 */
class InstallationSessionRepository(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
    private val commonSessionRepository: WizardRepository
) : RegistrationSessionRepository, WizardRepository by commonSessionRepository {


    /**
     * With no stored data, or JSON that parses to null, a default InstallationOwnerData with null fields and
     * false is returned.
     */
    private fun fetchInstallationOwnerData(): InstallationOwnerData =
        gson.fromJson(sharedPreferences.getString(KEY_OMA_USER_DATA, ""), InstallationOwnerData::class.java)
            ?: InstallationOwnerData(null, null, null, false, null)

    /**
     * Deferred, so the preferences are read when the Observable is subscribed, not when this
     * method is called.
     */
    override fun getInstallationOwnerData(): Observable<InstallationOwnerData> =
        Observable.fromCallable { fetchInstallationOwnerData() }

    /**
     * If the key is missing, the empty default string is parsed and Gson yields null, so null
     * means no configuration has been saved.
     */
    override fun getInstallationRegistrationConfiguration(): InstallationRegistrationConfiguration? {
        return gson.fromJson(
            sharedPreferences.getString(KEY_INSTALLATION_REGISTRATION_CONFIGURATION, ""),
            InstallationRegistrationConfiguration::class.java
        )
    }

    /**
     * Returns an empty string, not null, when no version has been saved.
     */
    override fun getTcuVersion(): String? {
        return sharedPreferences.getString(KEY_TCU_VERSION, "")
    }

    /**
     * A null configuration is stored as an empty string, which the getter reads back as null.
     * commit blocks and returns whether the write succeeded.
     */
    override fun saveInstallationRegistrationConfiguration(configuration: InstallationRegistrationConfiguration?): Boolean {
        val configurationJson = if (configuration != null) gson.toJson(configuration) ?: "" else ""
        return sharedPreferences.edit().putString(
            KEY_INSTALLATION_REGISTRATION_CONFIGURATION,
            configurationJson
        ).commit()
    }

    /**
     * Completable.fromCallable ignores the Boolean result, so a failed commit still completes
     * normally.
     */
    override fun saveTcuVersion(tcu: String) =
        Completable.fromCallable { persistTcuVersion(tcu) }

    private fun persistTcuVersion(tcu: String): Boolean =
        sharedPreferences.edit().putString(KEY_TCU_VERSION, tcu).commit()

    override fun saveInstallationOwnerData(installationOwnerData: InstallationOwnerData) =
        Completable.fromCallable { saveOwnerData(installationOwnerData) }

    private fun saveOwnerData(installationOwnerData: InstallationOwnerData): Boolean =
        sharedPreferences.edit().putString(KEY_OMA_USER_DATA, gson.toJson(installationOwnerData))
            .commit()

    companion object {
        // These keys pair each reader with its writer, and renaming one leaves previously stored
        // values unreachable.
        private const val KEY_OMA_USER_DATA = "oma_user_data"
        private const val KEY_TCU_VERSION = "tcu_version"
        private const val KEY_INSTALLATION_REGISTRATION_CONFIGURATION = "installation_registration_configuration"
    }
}
