package com.example

/**
 * The app's settings that outlive a session: country, contractor, onboarding, diagnostic stack,
 * developer and demo mode, units, app review and the used voucher. Setters tell whether the value
 * was stored.
 */
interface GlobalSettingsRepository {
    fun getCountry(): String?
    fun setCountry(value: String): Boolean
    fun setContractor(value: Contractor): Boolean
    fun getContractor(): Contractor
    fun isInitialRun(): Boolean
    fun setInitialRun(value: Boolean): Boolean
    fun setOnboardingVersion(version: Int): Boolean
    fun getOnboardingVersion(): Int
    fun setDiagstackAssetsPath(path: String?): Boolean
    fun getDiagstackInitVersion(): Int?
    fun setDiagstackInitVersion(version: Int): Boolean
    fun isDeveloperMode(): Boolean
    fun setDeveloperMode(enabled: Boolean): Boolean
    fun setViplanProjectId(projectId: String?): Boolean
    fun getViplanProjectId(): String?
    fun isUseBar(): Boolean
    fun setUseBar(useBar: Boolean): Boolean
    fun isDemoModeEnabled(): Boolean
    fun getDemoDeviceType(): DeviceType2
    fun setDemoDeviceType(deviceType: DeviceType2): Boolean
    fun shouldShowAppReview(): Boolean
    fun setShouldShowAppReview(shouldShowAppReview: Boolean): Boolean
    fun setUsedVoucher(voucherData: SrcLiteUsedVoucherData?): Boolean
    fun getUsedVoucher(): SrcLiteUsedVoucherData?
    /** The serial number of the device whose report waits for its upload. */
    fun getPendingReportSerial(): String?
    fun setPendingReportSerial(serial: String?): Boolean
}
