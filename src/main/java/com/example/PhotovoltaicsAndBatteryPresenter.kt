/*
 * Loads the energy system settings into a cache, shows them, and writes user edits back through
 * save use cases. observeInstallationWizard starts the flow: depending on the wizard state it
 * either hands off to handleNotInCommissioning or calls fetchConfiguration, which caches the
 * result and then requests battery packs. The setter methods take a setting index compared against
 * Setting ordinals, change the cached configuration in place, and call a save helper that sends
 * only the sub-object that was changed. If nothing has been fetched yet, most edits are dropped.
 */
package com.example

import java.math.BigDecimal

class PhotovoltaicsAndBatteryPresenter(
    private val deviceType: DeviceType2,
    private val getPhotovoltaicsAndBatteryUseCase: GetPhotovoltaicsAndBatteryUseCase,
    private val saveElectricalEnergySystemPhotovoltaicLimitationUseCase: SaveElectricalEnergySystemPhotovoltaicLimitationUseCase,
    private val saveElectricalEnergySystemPhotovoltaicConfigurationUseCase: SaveElectricalEnergySystemPhotovoltaicConfigurationUseCase,
    private val savePhotovoltaicsActivePowerLimitationUseCase: SavePhotovoltaicsActivePowerLimitationUseCase,
    private val getBatteryPacksUseCase: GetBatteryPacksUseCase,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val saveRemoteLimitValueDemandSideManagementUseCase: SaveRemoteLimitValueDemandSideManagementUseCase,
) : BasePresenter<ConfigurationView>() {
    /**
     * Null until fetchConfiguration succeeds. Every setter mutates this object, and the save
     * helpers read from it, so edits only persist once it is loaded.
     */
    private var configuration: EnergySystemSettings? = null
    /**
     * Last list passed to showItems. It is compared by equality, so a reload with identical packs
     * does not redraw the list.
     */
    private var batteryPacks: List<BatteryPack>? = null

    /**
     * Incoming setting indices are matched against these ordinals, so reordering or inserting
     * entries changes which branch a given index reaches.
     */
    enum class Setting {
        NOMINAL_POWER,
        FEED_LIMITATION,
        POINT_OF_PV_LIMITATION,
        PERCENTAGE_FEED_IN_LIMITATION,
        FEED_IN_LIMITATION_FALLBACK,
        SETTING_INPUT_ONE,
        SETTING_INPUT_TWO,
        SETTING_INPUT_THREE,
        SETTING_INPUT_FOUR
    }

    override fun getScreenName(): String = "photovoltaics_and_battery_screen"

    fun fetchConfiguration() {
        // The configuration is cached before showDetails and battery loading run, so later setter
        // and save calls can see it.
        UseCaseRunner.executeWithoutParams<EnergySystemSettings>(
            scope = this,
            useCase = getPhotovoltaicsAndBatteryUseCase,
            onError = ::showUnexpectedError,
            onSuccess = {
                configuration = it
                view.showDetails(it)
                loadBatteryPacks(it)
                view.hideLoading()
            }
        )
    }

    fun loadBatteryPacks(photovoltaicsConfiguration: EnergySystemSettings) {

        // Only battery and hybrid application types trigger a request. For any other type the
        // previously shown list stays as it was.
        if ((photovoltaicsConfiguration.energySystemConfiguration.applicationType == InverterConfiguration.ApplicationType.BATTERY) ||
            (photovoltaicsConfiguration.energySystemConfiguration.applicationType == InverterConfiguration.ApplicationType.HYBRID)) {
            UseCaseRunner.executeWithoutParams<List<BatteryPack>>(
                scope = this,
                useCase = getBatteryPacksUseCase,
                onError = ::showUnexpectedError,
                onSuccess = {
                    if (batteryPacks != it) {
                        batteryPacks = it
                        view.showItems(it)
                    }
                }
            )
        }
    }

    /**
     * Only the NOMINAL_POWER index is handled. The value is saved as a Double even when no
     * configuration is cached, for example 7.5 is sent as 7.5.
     */
    fun setNominalPower(settingIndex: Int, value: BigDecimal) {
        when (settingIndex) {
            Setting.NOMINAL_POWER.ordinal -> {
                configuration?.let { config ->
                    config.nominalPower = value.toDouble()
                }
                UseCaseRunner.execute(
                    scope = this,
                    useCase = saveElectricalEnergySystemPhotovoltaicConfigurationUseCase,
                    params = value.toDouble(),
                    onError = ::showUnexpectedError
                )
            }
        }
    }

    fun applyLimitationSetting(settingIndex: Int, value: Int) {
        when (settingIndex) {
            Setting.FEED_LIMITATION.ordinal -> {
                // value is used as an Activation ordinal, so an index outside values() throws
                // before anything is changed.
                val activationValue = FeedInLimitationPoint.Activation.values()[value]
                configuration?.let { config ->
                    if (activationValue != config.electricalEnergySystemPhotovoltaicLimitation.activation) {
                        config.electricalEnergySystemPhotovoltaicLimitation.activation = activationValue
                        view.showResult(config)
                        savePvLimitation()
                    }
                }
            }
            Setting.POINT_OF_PV_LIMITATION.ordinal -> {
                // A value of 1 selects DYNAMIC, and any other value, such as 0 or 2, selects
                // STATIC. The save still runs when configuration is null, but savePvLimitation
                // then does nothing.
                configuration?.electricalEnergySystemPhotovoltaicLimitation?.limitType = if (value == 1) {
                    FeedInLimitationPoint.LimitType.DYNAMIC
                } else {
                    FeedInLimitationPoint.LimitType.STATIC
                }
                savePvLimitation()
            }
            Setting.SETTING_INPUT_ONE.ordinal -> {
                // inputOne is a flag: 1 becomes true and every other value becomes false. Inputs
                // two to four store the raw integer instead.
                configuration?.remoteLimitValueDemandSideManagement?.inputOne = value == 1
                saveRemoteLimit()
            }
            else -> {}
        }
    }

    fun applyFeedInSetting(settingIndex: Int, value: Int) {
        when (settingIndex) {
            Setting.PERCENTAGE_FEED_IN_LIMITATION.ordinal -> {
                // The percentage is stored without a range check, and the whole limitation object
                // is sent along with its activation and limit type.
                configuration?.electricalEnergySystemPhotovoltaicLimitation?.limit = value
                savePvLimitation()
            }
            Setting.FEED_IN_LIMITATION_FALLBACK.ordinal -> {
                configuration?.photovoltaicsActivePowerLimitation?.fallbackSetpoint = value
                saveFeedInFallback()
            }
            Setting.SETTING_INPUT_TWO.ordinal -> {
                configuration?.remoteLimitValueDemandSideManagement?.inputTwo = value
                saveRemoteLimit()
            }
            Setting.SETTING_INPUT_THREE.ordinal -> {
                configuration?.remoteLimitValueDemandSideManagement?.inputThree = value
                saveRemoteLimit()
            }
            Setting.SETTING_INPUT_FOUR.ordinal -> {
                configuration?.remoteLimitValueDemandSideManagement?.inputFour = value
                saveRemoteLimit()
            }
            else -> {}
        }
    }

    /**
     * Records the continue event first, then opens the next screen for deviceType.
     */
    fun reload() {
        releaseSettings()
        openNextScreen(deviceType)
    }

    fun observeInstallationWizard() {
        UseCaseRunner.executeWithoutParams<DiagnosticMode>(
            scope = this,
            useCase = getInstallationWizardInProgressUseCase,
            onError = ::showUnexpectedError,
            onSuccess = { wizardInProgress ->
                if (isInstallationWizardInProgress(wizardInProgress)) {
                    handleNotInCommissioning()
                } else {
                    fetchConfiguration()
                }
            }
        )
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        // Clearing the cache makes the first battery result after a new view is created always
        // reach showItems. configuration itself stays cached.
        batteryPacks = null
    }

    /**
     * Shared by the feed limitation, limitation point and percentage edits; it does nothing when
     * the limitation object is absent.
     */
    fun savePvLimitation() {
        configuration?.electricalEnergySystemPhotovoltaicLimitation?.let {
            UseCaseRunner.execute(
                scope = this,
                useCase = saveElectricalEnergySystemPhotovoltaicLimitationUseCase,
                params = it,
                onError = ::showUnexpectedError
            )
        }
    }

    fun saveFeedInFallback() {
        configuration?.photovoltaicsActivePowerLimitation?.let {
            UseCaseRunner.execute(
                scope = this,
                useCase = savePhotovoltaicsActivePowerLimitationUseCase,
                params = it,
                onError = ::showUnexpectedError
            )
        }
    }

    fun saveRemoteLimit() {
        // All four remote limit inputs are sent together, whichever one was edited.
        configuration?.remoteLimitValueDemandSideManagement?.let {
            UseCaseRunner.execute(
                scope = this,
                useCase = saveRemoteLimitValueDemandSideManagementUseCase,
                params = it,
                onError = ::showUnexpectedError
            )
        }
    }

    fun releaseSettings() {
        // Only tracks the analytics event and writes no settings.
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.PhotovoltaicsAndBatteryContinueButton.track()
    }
}
