/*
 * Drives a wizard page that edits one heating zone: it loads the zone's configuration, turns it
 * into a list of editable items and writes each edit back through a use case. The loaded
 * configuration is cached in currentConfig, and every handler returns early while it is null, so
 * checkInstallationWizard has to run first. Item ids are ZoneField ordinals, and the view passes
 * them back as the index to onValueChanged and onOptionPicked. Save failures go to
 * showUnexpectedError; the name and emitter saves redraw the list on success, but the flow
 * temperature save does not.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

class HeatingZonePresenter(
    private val deviceType: DeviceType2,
    private val getHeatingZoneConfigurationUseCase: GetHeatingZoneConfigurationUseCase,
    private val saveTemperatureSetpointUseCase: SaveTemperatureSetpointUseCase,
    private val saveMixerXCircuitPropertyUseCase: HmuCommunicationUseCase11,
    private val saveCentralHeatingXCircuitNameUseCase: SetHmuCommandUseCase,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val saveMixerXCircuitCentralHeatingCurveUseCase: SaveZoneLimitsUseCase,
    private val context: Context
) : BasePresenter<WizardView2>() {

    /**
     * Set only by a successful load in checkInstallationWizard and by a name edit; stays null
     * until then.
     */
    private var currentConfig: HeatingZoneConfiguration? = null

    /**
     * Ordinals double as item ids, so reordering these values changes which handler branch an item
     * triggers.
     */
    enum class ZoneField {
        NAME, EMITTER_TYPE, FLOW_TEMPERATURE, HEAT_CURVE
    }

    /**
     * Tracks the analytics event first, then leaves for the next screen without saving anything
     * further.
     */
    fun onContinueClicked() {
        initializeSubscriptions()
        openNextScreen(deviceType)
    }

    /** Shows the zone loaded last (none: the section is not configurable). */
    private fun reload() = showConfiguration(currentConfig)

    /**
     * While a wizard is in progress the cached zone is redrawn, which shows the not-configurable
     * page if nothing was loaded yet. Otherwise the configuration for the deviceType and zoneIndex
     * pair is fetched, and its first component is cached and shown.
     */
    fun checkInstallationWizard(zoneIndex: Int) {
        UseCaseRunner.executeWithoutParams(
            this,
            getInstallationWizardInProgressUseCase,
            false,
            { error -> showUnexpectedError(error) },
            null,
            { installationWizardInProgress ->
                if (isInstallationWizardInProgress(installationWizardInProgress)) reload()
                else UseCaseRunner.execute(
                    this,
                    getHeatingZoneConfigurationUseCase, deviceType to zoneIndex,
                    false, { error -> showUnexpectedError(error) },
                    null,
                    { (configuration) ->
                        currentConfig = configuration
                        showConfiguration(configuration)
                    })
            })
    }

    /**
     * Only NAME is editable text; any other field index is ignored.
     */
    fun onValueChanged(index: Int, value: String) {
        // An index outside the ZoneField ordinals throws ArrayIndexOutOfBoundsException here.
        when (ZoneField.values()[index]) {
            HeatingZonePresenter.ZoneField.NAME -> {
                // An empty entry falls back to the title string formatted with the zone number, so
                // a zone never gets a blank name.
                val name = currentConfig
                    ?.let { value.takeIf { it.isNotEmpty() } ?: context.getString(R.string.screen_setup_heating_zone_title).format(it.getHeatingZoneNumber()) }
                    ?: return
                currentConfig?.let {
                    val updatedHeatingZone = it.copy(name = name)
                    UseCaseRunner.execute(
                        this,
                        saveCentralHeatingXCircuitNameUseCase, CentralHeatingCircuitName(it.circuitId, name),
                        false, { error -> showUnexpectedError(error) },
                        { showConfiguration(updatedHeatingZone) })
                    // The cache takes the new name right away, but the list is redrawn only once
                    // the save succeeds.
                    currentConfig = updatedHeatingZone
                }
            }
            else -> {}
        }
    }

    fun onOptionPicked(index: Int, value: Int) {
        when (ZoneField.values()[index]) {
            HeatingZonePresenter.ZoneField.NAME -> Unit
            // The value is a position in getAvailableEmitterTypes, which is the order of the
            // choices built by createEmitterTypeOption.
            HeatingZonePresenter.ZoneField.EMITTER_TYPE -> {
                val config = currentConfig ?: return
                saveEmitterType(config, config.getAvailableEmitterTypes()[value])
            }
            HeatingZonePresenter.ZoneField.FLOW_TEMPERATURE -> {
                val config = currentConfig ?: return
                // The picked temperature is turned into Celsius; the zone's setpoint is changed in
                // place, and all three fixed flow setpoints are sent with it.
                config.temperatureSetpoint.current = TemperatureUnit.METRIC.convertTo(value, config.unitsAndFormats.unitSystem)
                UseCaseRunner.execute(
                    this,
                    saveTemperatureSetpointUseCase, ExtendedZoneSettings(config.circuitId).apply {
                        // Nominal, current and reserve all take the one converted value.
                        nominal = config.temperatureSetpoint.current; current = nominal; reserve = nominal
                    },
                    false, { error -> showUnexpectedError(error) }
                )
            }
            // Opens the heat curve screen with step number and count 0, passing the circuit id as
            // a string.
            ZoneField.HEAT_CURVE -> {
                val config = currentConfig ?: return
                view.navigateTo(
                    WizardScreen.HEAT_CURVE, 0, 0, config.circuitId.toString() )
            }
        }
    }

    /**
     * Items keep the order name, emitter type, heat curve, flow temperature, and each one is
     * dropped when its condition fails. A null configuration or a zone that passes no condition
     * ends up on the not-configurable page.
     */
    private fun showConfiguration(configuration: HeatingZoneConfiguration?) {
        listOf(configuration?.let { createNameOption(it) }, configuration?.let { createEmitterTypeOption(it) },
            configuration?.let { createHeatCurveOption(it) }, configuration?.let { createFlowTemperatureOption(it) })
            .filterNotNull()
            .apply {
                if (isEmpty())
                    view.showPage(R.string.screen_section_not_configurable)
                else
                    view.showItems(this)
            }
        configuration?.run {
            showCurrentScreen(this)
        }
    }

    /**
     * Shown only when the zone has a name; a null name is shown as empty text.
     */
    private fun createNameOption(configuration: HeatingZoneConfiguration): ConfigurationListViewAdapter.Item.EditTextItem? {
        return ConfigurationListViewAdapter.Item.EditTextItem(
            ZoneField.NAME.ordinal,
            R.string.screen_setup_heating_zones_rename_zone,
            configuration.name.orEmpty(),
            MAX_NAME_LENGTH
        ).takeIf { configuration.hasName() }
    }

    /**
     * Only weather-based heating zones get this item, with the curve factor and lower bound filled
     * into the value string.
     */
    private fun createHeatCurveOption(configuration: HeatingZoneConfiguration): ConfigurationListViewAdapter.Item.TextItem? {
        return ConfigurationListViewAdapter.Item.TextItem(
            ZoneField.HEAT_CURVE.ordinal,
            R.string.screen_setup_heating_circuits_option_heat_curve,
            String.format(context.getString(R.string.screen_setup_heating_circuits_option_heat_curve_values),
                configuration.heatingCurve.factor,
                configuration.heatingCurve.lowerBound)
        ).takeIf { configuration.isWeatherCentralHeating() }
    }

    /**
     * If the current emitter type is missing from the available list, indexOf gives -1 and nothing
     * is preselected; a null type leaves the label empty.
     */
    private fun createEmitterTypeOption(configuration: HeatingZoneConfiguration): ConfigurationListViewAdapter.Item.ChoiceItem? {
        val emitterItem = ConfigurationListViewAdapter.Item.ChoiceItem(
            ZoneField.EMITTER_TYPE.ordinal,
            context.getString(R.string.screen_setup_heating_zone_option_emitter_type),
            configuration.getAvailableEmitterTypes().toDisplayNames(),
            configuration.getAvailableEmitterTypes().indexOf(configuration.getEmitterType()),
            configuration.getEmitterType()?.let {
                context.getString(emitterTypeTextRes(it))
            }.orEmpty()
        )
        return emitterItem.takeIf { configuration.hasSupportedRegulationMode() }
    }

    /**
     * The allowed range runs from minTemperature to maxTemperature inclusive, and each number is
     * labelled with the unit system's degree sign.
     */
    private fun createFlowTemperatureOption(configuration: HeatingZoneConfiguration): ConfigurationListViewAdapter.Item.NumberItem? {
        return ConfigurationListViewAdapter.Item.NumberItem(
            ZoneField.FLOW_TEMPERATURE.ordinal,
            R.string.screen_setup_heating_zone_option_flow_temperature,
            configuration.currentTemperature(),
            configuration.minTemperature().rangeTo(configuration.maxTemperature()),
            { i -> "$i ${context.getString(configuration.unitsAndFormats.unitSystem.degreeSignRes)}" }
        ).takeIf { configuration.isConstantCentralHeating() }
    }

    /**
     * Only sends the continue-button analytics event.
     */
    private fun initializeSubscriptions() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.HeatingZoneContinueButton.track()
    }

    /**
     * Every non-custom emitter choice gets the default curve of factor 1.0 and lower bound 10
     * before it is saved.
     */
    private fun saveHeatCurve(configuration: HeatingZoneConfiguration) {
        val heatCurve = configuration.heatingCurve
        heatCurve.factor = 1.0
        heatCurve.lowerBound = 10

        UseCaseRunner.execute(
            this,
            saveMixerXCircuitCentralHeatingCurveUseCase, heatCurve,
            false, { error -> showUnexpectedError(error) },
            { showConfiguration(configuration) })
    }

    /**
     * The circuit property takes the heating mode and regulation mode that belong to the chosen
     * type. After a successful save, only CUSTOM keeps its existing curve; every other type also
     * resets the heat curve.
     */
    private fun saveEmitterType(configuration: HeatingZoneConfiguration, emitterType: HeatingZoneConfiguration.EmitterType) {
        UseCaseRunner.execute(
            this,
            saveMixerXCircuitPropertyUseCase,
            configuration.property.apply {
                heatingMode = configuration.getHeatingModeForEmitterType(emitterType)
                inputSettings = configuration.getRegulationModeForEmitterType(emitterType)
            },
            false, { error -> showUnexpectedError(error) },
            {
                if (emitterType != HeatingZoneConfiguration.EmitterType.CUSTOM) saveHeatCurve(configuration)
                else showConfiguration(configuration)
            })
    }

    private fun showCurrentScreen(configuration: HeatingZoneConfiguration) {
        // A zone without a heat curve hides progress. Otherwise the current heat curve values are
        // shown as a measurement.
        if (!configuration.isWeatherCentralHeating()) {
            view.hideProgress()
        } else {
            view.showMeasurement(configuration.heatingCurve.factor, configuration.heatingCurve.lowerBound)
        }
    }

    /**
     * Keeps the order of the input list, so a picked index maps straight back to an emitter type.
     */
    private fun List<HeatingZoneConfiguration.EmitterType>.toDisplayNames(): List<String> {
        return map { context.getString(emitterTypeTextRes(it)) }
    }

    companion object {
        /**
         * Length limit passed to the zone name edit field.
         */
        private const val MAX_NAME_LENGTH = 20
    }
}
