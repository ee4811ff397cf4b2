package com.example

class WizardPowerSupplyScreen(
    private val deviceType: DeviceType2,
    private val getBackupPowerSupplyUseCase: GetBackupPowerSupplyUseCase,
    private val getElectricalEnergySystemConfigurationUseCase: EmcuCommunicationUseCase6,
    private val saveBackupBoxConfigurationUseCase: EmcuParameterUseCase,
    private val saveElectricalEnergySystemConfigurationUseCase: SetEmcuCommandUseCase,
    private val saveBackupBoxTestUseCase: EmcuCommunicationUseCase9,
    private val saveRechargePowerConfigurationUseCase: SetEmcuRequestUseCase,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val getBackupBoxTestUseCase: GetBackupBoxTestUseCase
) : BasePresenter<WizardState>() {

    /**
     * Stays null until loadPowerSupply succeeds, and then every change handler ignores its input.
     */
    private var powerSupply: BackupPowerSupply? = null

    /**
     * The ordinal of each constant is the Int that the change handlers compare against, so
     * reordering these constants changes which setting an incoming value updates.
     */
    enum class SettingType {
        POWER_SUPPLY, SPARE_LOAD, RECHARGE_POWER
    }

    fun runBackupBoxTest() {
        executeCommunicationWithInput(
            useCase = getBackupBoxTestUseCase,
            input = 0,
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
        executeCommunication(
            useCase = getBackupPowerSupplyUseCase,
            onError = { showUnexpectedError(it) },
            onSuccess = { supply ->
                powerSupply = supply
                view().showPowerSupply(supply)
            }
        )
    }

    fun loadElectricalConfiguration() {
        executeCommunication(
            useCase = getElectricalEnergySystemConfigurationUseCase,
            onError = { showUnexpectedError(it) },
            onSuccess = { config ->
                if (config.applicationType == ApplicationType.PHOTOVOLTAIC) {
                    view().showPhotovoltaicConfiguration()
                } else {
                    loadPowerSupply()
                }
            }
        )
    }

    fun checkBackupBoxTest() {
        // Without island function no test runs and the step counts as passed.
        if (isInverterWithIslandFunction()) {
            runBackupBoxTest()
        } else {
            onBackupBoxTestPassed(deviceType)
        }
    }

    fun onPowerSupplyOptionChanged(settingType: Int, newIndex: Int) {
        if (settingType == SettingType.POWER_SUPPLY.ordinal) {
            // Ignored when no power supply is loaded yet. Choosing index 0 also clears any stored
            // backup box test result.
            powerSupply?.let { supply ->
                val config = supply.inverterConfiguration
                // Index 0 selects the plain inverter, any other the inverter with island function
                if (newIndex == 0) {
                    config.inverterMode = InverterMode.INVERTER
                    resetTestResult()
                } else {
                    config.inverterMode = InverterMode.INVERTER_WITH_ISLAND_FUNCTION
                }
                // The configuration is sent after the mode is set, and the view is redrawn only
                // once the save succeeds.
                val config2 = supply.inverterConfiguration
                executeOptional(
                    useCase = saveElectricalEnergySystemConfigurationUseCase,
                    input = config2,
                    onError = { showUnexpectedError(it) },
                    onSuccess = { view().showPowerSupply(supply) }
                )
            }
        }
    }

    fun onSettingValueChanged(settingType: Int, value: Int) {
        if (settingType == SettingType.SPARE_LOAD.ordinal) {
            powerSupply?.let { supply ->
                supply.spareLoad.power = value
                executeOptional(
                    useCase = saveBackupBoxConfigurationUseCase,
                    input = supply.spareLoad,
                    onError = { showUnexpectedError(it) }
                )
            }
        }
        // Nothing is saved when the supply has no recharge power entry.
        if (settingType == SettingType.RECHARGE_POWER.ordinal) {
            powerSupply?.let { supply ->
                supply.rechargePower?.let { recharge ->
                    recharge.value = value
                    executeOptional(
                        useCase = saveRechargePowerConfigurationUseCase,
                        input = recharge,
                        onError = { showUnexpectedError(it) }
                    )
                }
            }
        }
    }

    fun refresh() {
        // stopPolling only tracks the continue-button event before the test check runs again.
        stopPolling()
        checkBackupBoxTest()
    }

    fun observeInstallationWizard() {
        executeCommunication(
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

    /**
     * Returns null when no supply is loaded or it has no test result, otherwise Unit once the
     * reset is sent.
     */
    fun resetTestResult(): Unit? {
        return powerSupply?.let { supply ->
            supply.testResult?.let { testResult ->
                testResult.status = EnabledStatus.Status.NOTHING
                executeOptional(
                    useCase = saveBackupBoxTestUseCase,
                    input = testResult,
                    onError = { showUnexpectedError(it) }
                )
                Unit
            }
        }
    }

    /**
     * False while no supply is loaded, when the configuration is null, or for a photovoltaic
     * application, even in island mode.
     */
    fun isInverterWithIslandFunction(): Boolean {
        powerSupply?.let { supply ->
            val config = supply.inverterConfiguration
            if (config != null) {
                return config.inverterMode == InverterMode.INVERTER_WITH_ISLAND_FUNCTION &&
                        config.applicationType != ApplicationType.PHOTOVOLTAIC
            }
        }
        return false
    }

    fun stopPolling() {
        CommissioningButtonEvent.BackupPowerSupplyContinueButton.track()
    }

    private val screenName = "backup_power_supply_screen"
    override fun getScreenName(): String = screenName
}
