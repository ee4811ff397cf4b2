/*
 * Keeps global app settings in SharedPreferences, with one key per setting listed in the companion
 * object. Simple values are stored directly, while Contractor and the used-voucher data are stored
 * as Gson JSON strings and parsed again on read. Every setter writes with commit(), which runs
 * synchronously and returns whether the write succeeded. Getters supply a fixed default when a key
 * has never been written.
 */
package com.example

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * [GlobalSettingsRepository] implementation using [SharedPreferences] as storage.
 */
internal class PreferencesStorage(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
) : GlobalSettingsRepository {

    /**
     * Returns null until a country has been stored.
     */
    override fun getCountry() = sharedPreferences.getString(KEY_COUNTRY, null)

    override fun setCountry(value: String) = sharedPreferences.edit().putString(KEY_COUNTRY, value).commit()

    /**
     * The contractor is serialized to JSON here and parsed back in loadContractor, so its fields
     * must stay readable by Gson.
     */
    override fun setContractor(value: Contractor) = sharedPreferences.edit().putString(KEY_CONTRACTOR, gson.toJson(value)).commit()

    override fun getContractor() = loadContractor()

    /**
     * When nothing is stored, the default is an empty string, which Gson parses to null, so a new
     * Contractor() is returned instead.
     */
    private fun loadContractor(): Contractor = gson.fromJson(sharedPreferences.getString(KEY_CONTRACTOR, ""), Contractor::class.java) ?: Contractor()

    /**
     * Reads as true until setInitialRun stores a value.
     */
    override fun isInitialRun() = sharedPreferences.getBoolean(IS_INITIAL_RUN, true)

    override fun setInitialRun(value: Boolean) = sharedPreferences.edit().putBoolean(IS_INITIAL_RUN, value).commit()

    override fun setOnboardingVersion(version: Int) = sharedPreferences.edit().putInt(ONBOARDING_LATEST_VERSION, version).commit()

    /**
     * Returns -1 when no onboarding version has been stored.
     */
    override fun getOnboardingVersion() = sharedPreferences.getInt(ONBOARDING_LATEST_VERSION, -1)

    override fun setDiagstackAssetsPath(path: String?) = sharedPreferences.edit().putString(DIAGSTACK_ASSETS_PATH, path).commit()

    /**
     * -1 is both the default and the "not set" marker, so a stored value of -1 is also reported as
     * null.
     */
    override fun getDiagstackInitVersion(): Int? {
        val diagstackInitVersion = sharedPreferences.getInt(DIAGSTACK_INIT_VERSION, -1)
        return if (diagstackInitVersion == -1) null else diagstackInitVersion
    }

    override fun setDiagstackInitVersion(version: Int) = sharedPreferences.edit().putInt(DIAGSTACK_INIT_VERSION, version).commit()

    override fun isDeveloperMode() = sharedPreferences.getBoolean(DEVELOPER_MODE, false)

    override fun setDeveloperMode(enabled: Boolean) = sharedPreferences.edit().putBoolean(DEVELOPER_MODE, enabled).commit()

    override fun setViplanProjectId(projectId: String?) = sharedPreferences.edit().putString(VIPLAN_PROJECT_ID, projectId).commit()

    override fun getViplanProjectId() = sharedPreferences.getString(VIPLAN_PROJECT_ID, null)

    /**
     * Defaults to true when never set.
     */
    override fun isUseBar() = sharedPreferences.getBoolean(USE_BAR, true)

    override fun setUseBar(useBar: Boolean) = sharedPreferences.edit().putBoolean(USE_BAR, useBar).commit()

    /**
     * Always false; no stored value affects it.
     */
    override fun isDemoModeEnabled() = false

    /**
     * Stored as an ordinal: reordering DeviceType2 changes what saved values mean, and an
     * out-of-range saved index throws ArrayIndexOutOfBoundsException.
     */
    override fun getDemoDeviceType(): DeviceType2 =
        DeviceType2.values()[sharedPreferences.getInt(KEY_DEMO_DEVICE_TYPE, DeviceType2.VITODENS_300.ordinal)]

    /**
     * Writes the ordinal that getDemoDeviceType indexes back into DeviceType2.values().
     */
    override fun setDemoDeviceType(deviceType: DeviceType2) = sharedPreferences.edit().putInt(KEY_DEMO_DEVICE_TYPE, deviceType.ordinal).commit()

    override fun shouldShowAppReview() = sharedPreferences.getBoolean(SHOULD_SHOW_APP_REVIEW, false)

    override fun setShouldShowAppReview(shouldShowAppReview: Boolean) = sharedPreferences.edit().putBoolean(SHOULD_SHOW_APP_REVIEW, shouldShowAppReview).commit()

    /**
     * A null voucher is written as a null string, which SharedPreferences treats as removing the
     * key. Otherwise the voucher is stored as JSON.
     */
    override fun setUsedVoucher(voucherData: SrcLiteUsedVoucherData?) =
        voucherData.let {
            sharedPreferences
                .edit()
                .putString(USED_VOUCHER, if (it == null) null else gson.toJson(it))
                .commit()
        }

    override fun getPendingReportSerial(): String? = sharedPreferences.getString(PENDING_REPORT_SERIAL, null)

    override fun setPendingReportSerial(serial: String?) =
        sharedPreferences.edit().putString(PENDING_REPORT_SERIAL, serial).commit()

    /**
     * When the key is absent, the string is null and Gson returns null for null input, so the
     * result is null.
     */
    override fun getUsedVoucher(): SrcLiteUsedVoucherData? {
        val jsonString = sharedPreferences.getString(USED_VOUCHER, null)
        return gson.fromJson(jsonString, SrcLiteUsedVoucherData::class.java)
    }

    /**
     * These are the on-disk key names; renaming one makes previously saved values unreadable under
     * the new name.
     */
    companion object {
        private const val KEY_COUNTRY = "key_country"
        private const val IS_INITIAL_RUN = "initial_run"
        private const val ONBOARDING_LATEST_VERSION = "onboarding_latest_version"
        private const val DIAGSTACK_ASSETS_PATH = "diagstack_assets_path"
        private const val DIAGSTACK_INIT_VERSION = "diagstack_init_version"
        private const val KEY_CONTRACTOR = "contractor"
        private const val DEVELOPER_MODE = "developer_mode"
        private const val VIPLAN_PROJECT_ID = "viplan_project_id"
        private const val USE_BAR = "use_bar"
        private const val KEY_DEMO_DEVICE_TYPE = "key_demo_device_type"
        private const val SHOULD_SHOW_APP_REVIEW = "should_show_app_review"
        private const val USED_VOUCHER = "used_voucher"
        private const val PENDING_REPORT_SERIAL = "pending_report_serial"
    }
}
