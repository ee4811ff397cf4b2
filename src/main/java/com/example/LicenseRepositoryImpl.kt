/*
 * Checks an encrypted license file against this device's ANDROID_ID and obtains device keys for
 * individual features. A key request runs as one chain: it reads and decrypts the license, takes
 * the parameters for the session's feature, downloads the key with their token and writes it to
 * the encrypted preferences under the feature id. Those preferences hold every stored key, so
 * clearing them removes all keys.
 */
package com.example

import javax.inject.Inject
import javax.inject.Named
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.zenbetor.vizard.domain.repository.LicenseRepository
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

class LicenseRepositoryImpl @Inject constructor(
    private val licenseApi: LicenseApi,
    private val deviceKeyApi: AuthRepository,
    private val context: Context,
    @Named("encryptedPreferences") private val sharedPreferences: SharedPreferences
) : LicenseRepository {

    /**
     * commit writes synchronously and returns whether the write succeeded, which the Observable
     * then emits.
     */
    private fun clearPreferences() = sharedPreferences.edit().clear().commit()

    override fun clearStoredPreferences() = Observable.fromCallable {
        clearPreferences()
    }!!

    /**
     * A missing file counts as invalid, so only an existing file that validates for this hardware
     * id returns false.
     */
    override fun isLicenseInvalid(): Boolean {
        val licenseFile = File(licenseApi.getPath())
        if (licenseFile.exists()) {
            val license = SecurityAccess.decryptLicense(licenseFile.readBytes())
            val valid = SecurityAccess.isLicenseValid(license, getHardwareId())
            Logger.log("License valid: $valid")

            return !valid
        }
        return true
    }

    /**
     * fromCallable defers reading the file until subscription, so a missing license arrives as an
     * error of this Single rather than as a throw from the call.
     */
    override fun fetchDeviceKey(session: SecurityAccessClient.DiagnosticSession) = Single.fromCallable {
        fetchDeviceKeyParameters(session)
    }.flatMap {
        downloadDeviceKey(it)
    }!!

    private fun fetchDeviceKeyParameters(session: SecurityAccessClient.DiagnosticSession): Optional<DeviceKeyParameters2> {
        val licenseFile = File(licenseApi.getPath())
        if (licenseFile.exists()) {
            val license = SecurityAccess.decryptLicense(licenseFile.readBytes())

            val deviceKeyParameters = SecurityAccess.getDeviceKeyParameters(license, getHardwareId(), session.toFeatureId())

            return deviceKeyParameters.toOptional()
        } else {
            throw LicenseRepository.LicenseFileMissingException()
        }
    }

    /**
     * An Optional without a value fails with LimasFeatureMissingException and never reaches the
     * server; otherwise the Single emits the Boolean result of storing the key.
     */
    private fun downloadDeviceKey(license: Optional<DeviceKeyParameters2>) = license.value?.let { deviceKeyParameters ->
        deviceKeyApi.downloadDeviceKey(
            toDeviceKeyParameters(deviceKeyParameters),
            deviceKeyParameters.token
        ).map {
            storeDeviceKey(deviceKeyParameters, it)
        }
    } ?: Single.error(LicenseRepository.LimasFeatureMissingException())

    /**
     * A key Optional without a value passes null, which SharedPreferences treats as removing the
     * feature's entry.
     */
    private fun storeDeviceKey(deviceKeyParameters: DeviceKeyParameters2, key: Optional<String>) =
        sharedPreferences.edit().putString(deviceKeyParameters.featureId, key.value).commit()

    @SuppressLint("HardwareIds")
    fun getHardwareId(): String {
        // ANDROID_ID can be null or empty; a fixed fallback string is then used so validation and
        // key lookup still get an id.
        val hid = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ).takeIf { !it.isNullOrEmpty() }
        return hid ?: "anything"
    }

    fun toDeviceKeyParameters(deviceKeyParameters2: DeviceKeyParameters2): DeviceKeyParameters {
        return DeviceKeyParameters(
            email = deviceKeyParameters2.email,
            featureId = deviceKeyParameters2.featureId,
            featureVersion = deviceKeyParameters2.featureVersion,
            hardwareId = deviceKeyParameters2.hardwareId
        )
    }

}

/** The LIMAS feature that a device key for the session is licensed under. */
private fun SecurityAccessClient.DiagnosticSession.toFeatureId() = name
