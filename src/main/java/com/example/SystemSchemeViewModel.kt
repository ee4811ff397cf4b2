package com.example

import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.SystemSchemeContinueButton
import com.example.HydraulicSystemConfig2.CentralHeatingCircuitType
import com.example.HydraulicSystemConfig2.DhwCylinderType
import com.example.HydraulicSystemConfig2.HydraulicSeparatorType
import com.example.HydraulicSystemConfig2.SolarCircuitType
import com.zenbetor.vizard.data.exception.NotInCommissioningException

/**
 * The system scheme screen: the device's hydraulic configuration (its heating circuits, DHW
 * cylinder, hydraulic separator and solar circuit) with the options its hydraulic schema offers,
 * what its heating zones' thermostat terminals are used for, and the Vitocal 250's circuit types.
 * A picked option changes the values kept here; continue writes them to the device and goes on.
 */
class SystemSchemeViewModel(
    private val deviceType: DeviceType2,
    private val getDeviceUseCase: CommonUseCase,
    private val getRegulationModeUseCase: HmuCommunicationUseCase13,
    private val getHydraulicConfigurationUseCase: GetHydraulicConfigurationUseCase,
    private val getHydraulicConfigurationSchemaUseCase: HydraulicConfigurationSchemaUseCase,
    private val getHydraulicSeparatorTypesUseCase: HydraulicSchemeUseCase,
    private val getThermostatTerminalFunctionsUseCase: GetThermostatTerminalFunctionsUseCase,
    private val getHeatingConfigsUseCase: HydraulicConfigurationUseCase,
    private val saveHydraulicConfigurationUseCase: HmuCommandUseCase3,
    private val saveThermostatTerminalFunctionUseCase: HmuCommunicationUseCase6,
    private val saveHeatingConfigUseCase: HmuCommunicationUseCase11,
) : BasePresenter<SystemSchemeView>() {

    /**
     * The scheme's parts. A list item's id is its part's ordinal; a heating circuit's id is
     * HEATING_CIRCUIT's ordinal plus its index, so HEATING_CIRCUIT comes last.
     */
    enum class SchemeElement {
        DHW,
        HYDRAULIC_SEPARATOR,
        SOLAR,
        SMART_GRID,
        HEATING_CIRCUIT
    }

    private lateinit var device: DeviceRelease
    private var regulationMode: RegulationMode? = null
    private lateinit var configuration: HydraulicSystemConfig2
    private lateinit var schema: ComponentSelection
    private lateinit var hydraulicSeparatorTypes: Set<HydraulicSeparatorType>

    /** The device's first heating zone among its circuits; null where it has no zones. */
    private val firstZone = deviceType.heatingCircuitLayout?.firstCircuitIndex
    private var zoneSettings = mutableListOf<ThermostatSetting?>()

    /** The Vitocal 250's circuits (their types), null on other devices. */
    private var heatingConfigs: List<HeatingConfig>? = null

    override fun onViewReady() {
        execute(getDeviceUseCase, onError = ::showError) { device ->
            this.device = device
            execute(getRegulationModeUseCase, onError = ::showError) { (regulationMode) ->
                this.regulationMode = regulationMode
                execute(getHydraulicConfigurationUseCase, onError = ::showError) { configuration ->
                    this.configuration = configuration
                    execute(getHydraulicConfigurationSchemaUseCase, onError = ::showError) { schema ->
                        this.schema = schema
                        execute(getHydraulicSeparatorTypesUseCase, onError = ::showError) { types ->
                            hydraulicSeparatorTypes = types
                            loadZones()
                        }
                    }
                }
            }
        }
    }

    /** The circuits the schema lets be chosen; those from the device's first heating zone on are zones. */
    private fun selectableCircuits() = ComponentSelection.filterSelectableIndices(schema, device, regulationMode)

    private fun zones() = selectableCircuits().filter { firstZone != null && it >= firstZone }

    private fun loadZones() {
        val zoneCount = zones().maxOrNull()?.let { it - firstZone!! + 1 } ?: 0
        execute(getThermostatTerminalFunctionsUseCase, zoneCount, onError = ::showError) { settings ->
            zoneSettings = settings.toMutableList()
            if (deviceType == DeviceType2.VITOCAL_250) {
                execute(getHeatingConfigsUseCase, onError = ::showError) { heatingConfigs ->
                    this.heatingConfigs = heatingConfigs
                    showScheme()
                }
            } else {
                showScheme()
            }
        }
    }

    private fun showScheme() {
        view.showScheme(
            deviceType,
            selectableCircuits().filter { firstZone == null || it < firstZone },
            configuration.centralHeatingCircuits.map { it.ordinal },
            zones(),
            zoneSettings.map { it?.ordinal ?: -1 },
            configuration.hydraulicSeparators.first(),
            configuration.dhwCylinders.first(),
            configuration.solarCircuits.first(),
            schema,
            hydraulicSeparatorTypes,
            deviceType.heatingCircuitLayout,
            heatingConfigs,
            heatingConfigs?.let { heatingModes },
            null
        )
    }

    /** [ordinal] is the picked option's ordinal in the enum of the part that [id] names. */
    fun onOptionSelected(id: Int, ordinal: Int) {
        when (id) {
            SchemeElement.DHW.ordinal ->
                configuration.dhwCylinders = configuration.dhwCylinders.withFirst(DhwCylinderType.values()[ordinal])
            SchemeElement.HYDRAULIC_SEPARATOR.ordinal ->
                configuration.hydraulicSeparators =
                    configuration.hydraulicSeparators.withFirst(HydraulicSeparatorType.values()[ordinal])
            SchemeElement.SOLAR.ordinal ->
                configuration.solarCircuits = configuration.solarCircuits.withFirst(SolarCircuitType.values()[ordinal])
            else -> {
                // circuits, then zones (from the first zone's circuit index), then the circuit types
                val index = id - SchemeElement.HEATING_CIRCUIT.ordinal
                val firstCircuitType = configuration.centralHeatingCircuits.size + zoneSettings.size
                when {
                    index >= firstCircuitType -> heatingConfigs?.first { it.programIndex == index - firstCircuitType }
                        ?.heatingMode = HeatingConfig.HeatingMode.values()[ordinal]
                    firstZone != null && index >= firstZone -> zoneSettings[index - firstZone] = ThermostatSetting.values()[ordinal]
                    else -> configuration.centralHeatingCircuits = configuration.centralHeatingCircuits.toMutableList().also {
                        it[index] = CentralHeatingCircuitType.values()[ordinal]
                    }
                }
            }
        }
    }

    private fun <T> List<T>.withFirst(value: T) = listOf(value) + drop(1)

    /** Writes the configuration, then each zone's terminal use the device told, then the circuit types, and goes on. */
    fun onNextClicked() {
        SystemSchemeContinueButton.track()
        val writes = listOf<(() -> Unit) -> Unit>({ done ->
            execute(saveHydraulicConfigurationUseCase, configuration, ::onSaveError, done)
        }) + zoneSettings.mapIndexedNotNull { zone, setting ->
            setting?.let {
                { done: () -> Unit ->
                    execute(saveThermostatTerminalFunctionUseCase, HeatingCircuitSetting(zone).apply { thermostatSetting = it }, ::onSaveError, done)
                }
            }
        } + heatingConfigs.orEmpty().map { heatingConfig ->
            { done: () -> Unit -> execute(saveHeatingConfigUseCase, heatingConfig, ::onSaveError, done) }
        }
        writeInTurn(writes)
    }

    private fun writeInTurn(writes: List<(() -> Unit) -> Unit>) {
        if (writes.isEmpty()) openNextScreen(deviceType) else writes.first().invoke { writeInTurn(writes.drop(1)) }
    }

    private fun onSaveError(error: Throwable) =
        if (error is NotInCommissioningException) handleNotInCommissioning() else showError(error)

    private companion object {
        /** The circuit types the Vitocal 250's circuits offer. */
        val heatingModes = listOf(
            HeatingConfig.HeatingMode.NORMAL_CENTRAL_HEATING,
            HeatingConfig.HeatingMode.UNDER_FLOOR_CENTRAL_HEATING,
            HeatingConfig.HeatingMode.FAN_COIL
        )
    }
}
