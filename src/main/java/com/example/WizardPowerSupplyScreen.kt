/*
 * Presenter for a backup power supply wizard step that loads the stored supply, caches it in
 * powerSupply and writes user edits back through save use cases. The flow starts at
 * observeInstallationWizard: when isInstallationWizardInProgress is true it calls
 * handleNotInCommissioning, otherwise it loads the electrical configuration. A photovoltaic
 * configuration shows its own view; any other loads and shows the power supply. The edit handlers
 * and the test check read powerSupply, so they do nothing, or treat the test as not needed, until
 * loadPowerSupply succeeds.
 */
package com.example

import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent
import com.example.InverterConfiguration.ApplicationType
import com.example.InverterConfiguration.InverterMode

class WizardPowerSupplyScreen(
    private val deviceType: DeviceType2,
    private val getBackupPowerSupplyUseCase: GetBackupPowerSupplyUseCase,
    private val getElectricalEnergySystemConfigurationUseCase: EmcuCommunicationUseCase6,
    private val saveBackupBoxConfigurationUseCase: EmcuParameterUseCase,
    private val saveElectricalEnergySystemConfigurationUseCase: SetEmcuCommandUseCase,
    private val saveBackupBoxTestUseCase: EmcuCommunicationUseCase9,
    private val saveRechargePowerConfigurationUseCase: SetEmcuRequestUseCase,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val getBackupBoxTestUseCase: BackupBoxTestUseCase
) : BasePresenter<WizardState>() {

    /**
     * Null until loadPowerSupply succeeds. The edit handlers change it in place before each save.
     */
    private var powerSupply: BackupPowerSupply? = null

    /**
     * Handlers receive these as ordinals: POWER_SUPPLY 0, SPARE_LOAD 1, RECHARGE_POWER 2.
     * Reordering the constants changes which int picks which branch.
     */
    enum class SettingType {
        POWER_SUPPLY, SPARE_LOAD, RECHARGE_POWER
    }

    /**
     * Only status TERMINATED_SUCCESSFULLY skips the test screen; any other status opens it.
     */
    fun runBackupBoxTest() {
        execute(
            useCase = getBackupBoxTestUseCase,
            params = 0,
            onError = { showUnexpectedError(it) },
            onSuccess = { response ->
                if (response.status == EnabledStatus.Status.TERMINATED_SUCCESSFULLY) {
                    onBackupBoxTestPassed(deviceType)
                } else {
                    onBackupBoxTestFailed(deviceType)
                }
            }
        )
    }

    fun loadPowerSupply() {
        execute(
            useCase = getBackupPowerSupplyUseCase,
            onError = { showUnexpectedError(it) },
            onSuccess = { supply ->
                powerSupply = supply
                view().showPowerSupply(supply)
            }
        )
    }

    fun loadElectricalConfiguration() {
        execute(
            useCase = getElectricalEnergySystemConfigurationUseCase,
            onError = { showUnexpectedError(it) },
            onSuccess = { config ->
                if (config.applicationType == ApplicationType.PHOTOVOLTAIC) {
                    // This branch never loads powerSupply, so the edit handlers stay no-ops
                    // afterwards.
                    view().showPhotovoltaicConfiguration()
                } else {
                    loadPowerSupply()
                }
            }
        )
    }

    /**
     * With no cached supply, the island check is false, so the test counts as passed and the
     * screen is skipped.
     */
    fun checkBackupBoxTest() {
        if (isInverterWithIslandFunction()) {
            runBackupBoxTest()
        } else {
            onBackupBoxTestPassed(deviceType)
        }
    }

    fun onPowerSupplyOptionChanged(settingType: Int, newIndex: Int) {
        // Example: settingType 0 with newIndex 2 sets island mode, while newIndex 0 sets plain
        // inverter mode and clears any stored test result. Other settingType values are ignored
        // here.
        if (settingType == SettingType.POWER_SUPPLY.ordinal) {
            powerSupply?.let { supply ->
                val config = supply.inverter
                // Index 0 selects the plain inverter, any other the inverter with island function
                if (newIndex == 0) {
                    config.inverterMode = InverterMode.INVERTER
                    resetTestResult()
                } else {
                    config.inverterMode = InverterMode.INVERTER_WITH_ISLAND_FUNCTION
                }
                // The cached mode is already changed before this save runs. The view is redrawn
                // only on completion, and on error the cached change stays.
                execute(
                    useCase = saveElectricalEnergySystemConfigurationUseCase,
                    params = supply.inverter,
                    onError = { showUnexpectedError(it) },
                    onComplete = { view().showPowerSupply(supply) }
                )
            }
        }
    }

    fun onSettingValueChanged(settingType: Int, value: Int) {
        // An ordinal matches at most one of the two checks. Example: settingType 2 with value 80
        // sets reserveCapacity.value to 80 and saves it, but only if reserveCapacity is non-null.
        if (settingType == SettingType.SPARE_LOAD.ordinal) {
            powerSupply?.let { supply ->
                supply.spareLoad.reserveCharge = value
                execute(
                    useCase = saveBackupBoxConfigurationUseCase,
                    params = supply.spareLoad,
                    onError = { showUnexpectedError(it) }
                )
            }
        }
        if (settingType == SettingType.RECHARGE_POWER.ordinal) {
            powerSupply?.let { supply ->
                supply.reserveCapacity?.let { recharge ->
                    recharge.value = value
                    execute(
                        useCase = saveRechargePowerConfigurationUseCase,
                        params = recharge,
                        onError = { showUnexpectedError(it) }
                    )
                }
            }
        }
    }

    fun refresh() {
        // Here this only tracks the continue-button analytics event before the test is rechecked.
        stopPolling()
        checkBackupBoxTest()
    }

    fun observeInstallationWizard() {
        execute(
            useCase = getInstallationWizardInProgressUseCase,
            onError = { showUnexpectedError(it) },
            onSuccess = { inProgress ->
                if (isInstallationWizardInProgress(inProgress)) {
                    handleNotInCommissioning()
                } else {
                    loadElectricalConfiguration()
                }
            }
        )
    }

    fun resetTestResult(): Unit? {
        // Returns null when there is no cached supply or no stored test result. Otherwise the
        // status is set to NOTHING on the cached object and Unit is returned once the save has
        // started.
        return powerSupply?.let { supply ->
            supply.backupTestResult?.let { testResult ->
                testResult.status = EnabledStatus.Status.NOTHING
                execute(
                    useCase = saveBackupBoxTestUseCase,
                    params = testResult,
                    onError = { showUnexpectedError(it) }
                )
                Unit
            }
        }
    }

    fun isInverterWithIslandFunction(): Boolean {
        powerSupply?.let { supply ->
            val config = supply.inverter
            if (config != null) {
                // True only for island mode on a non-photovoltaic application; a null supply or
                // inverter gives false.
                return config.inverterMode == InverterMode.INVERTER_WITH_ISLAND_FUNCTION &&
                        config.applicationType != ApplicationType.PHOTOVOLTAIC
            }
        }
        return false
    }

    /** The test has passed or is not needed: the run skips the test screen. */
    private fun onBackupBoxTestPassed(deviceType: DeviceType2) = skipScreen(deviceType)

    /** The test has not passed yet: the run goes on to the test screen. */
    private fun onBackupBoxTestFailed(deviceType: DeviceType2) = openNextScreen(deviceType)

    fun stopPolling() {
        CommissioningButtonEvent.BackupPowerSupplyContinueButton.track()
    }

    private val screenName = "backup_power_supply_screen"
    /**
     * Returns the fixed identifier for this screen.
     */
    override fun getScreenName(): String = screenName
}
