/*
 * Keeps the SRC Lite commissioning flag and one SrcLiteConfiguration in SharedPreferences, with
 * the configuration stored as Gson JSON under a single key. Each update method reads the stored
 * configuration, or a default one when none is stored, replaces its own fields by copy and writes
 * the whole object back. Fields it does not touch are kept. Writes use commit, so they finish
 * before the method returns, and WizardRepository calls go to the common repository.
 */
package com.example

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * [SessionRepository] kept in [sharedPreferences]. Session methods are delegated to the common
 * session repository.
 */
class SrcliteSessionRepository(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
    private val commonSessionRepository: WizardRepository
) : SessionRepository, UpdateSrcLiteConfiguration, WizardRepository by commonSessionRepository {

    override fun saveSrcCommissioningEnabled(enabled: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_SRC_COMMISSIONING_ENABLED, enabled).commit()
    }

    /**
     * Reads false when the flag was never saved.
     */
    override fun isSrcLiteEnabled(): Boolean =
        sharedPreferences.getBoolean(KEY_SRC_COMMISSIONING_ENABLED, false)

    override fun saveSrcLiteConfiguration(configuration: SrcLiteConfiguration?) {
        val editor = sharedPreferences.edit()
        // Null removes the key, so getSrcLiteConfiguration then returns null.
        if (configuration == null) editor.remove(KEY_SRC_LITE_CONFIGURATION)
        else editor.putString(KEY_SRC_LITE_CONFIGURATION, gson.toJson(configuration))
        editor.commit()
    }

    override fun getSrcLiteConfiguration(): SrcLiteConfiguration? =
        sharedPreferences.getString(KEY_SRC_LITE_CONFIGURATION, null)
            ?.let { gson.fromJson(it, SrcLiteConfiguration::class.java) }

    /**
     * With nothing stored, the voucher is written into a default SrcLiteConfiguration. Otherwise
     * only voucherCode and voucherFunction change.
     */
    override fun updateVoucherAndFunction(voucher: String, voucherFunction: DeltaTemperatureFeature?) =
        saveSrcLiteConfiguration(
            (getSrcLiteConfiguration() ?: SrcLiteConfiguration()).copy(voucherCode = voucher, voucherFunction = voucherFunction)
        )

    override fun updateSrcQrData(srcLiteQrData: SrcLiteQrData) =
        saveSrcLiteConfiguration((getSrcLiteConfiguration() ?: SrcLiteConfiguration()).copy(srcLiteQrData = srcLiteQrData))

    /** Kept as the report lists them ([SystemCapabilities.Feature] of the same names). */
    override fun setSupportedFeatures(features: List<HeatingFeatureSettings.Feature>) =
        saveSrcLiteConfiguration((getSrcLiteConfiguration() ?: SrcLiteConfiguration())
            .copy(activatedFeatures = features.map { SystemCapabilities.Feature.valueOf(it.name) }))

    /**
     * A null name is copied in as null and replaces any stored name.
     */
    override fun setDeviceName(deviceName: String?) =
        saveSrcLiteConfiguration((getSrcLiteConfiguration() ?: SrcLiteConfiguration()).copy(deviceName = deviceName))

    companion object {
        // The configuration key holds the JSON text; the flag key holds a plain boolean.
        private const val KEY_SRC_COMMISSIONING_ENABLED = "src_commissioning_enabled"
        private const val KEY_SRC_LITE_CONFIGURATION = "src_lite_configuration"
    }
}
