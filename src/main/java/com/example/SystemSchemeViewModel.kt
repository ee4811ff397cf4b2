package com.example

import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.SystemSchemeContinueButton
import com.example.HydraulicSystemConfig2.CentralHeatingCircuitType
import com.example.HydraulicSystemConfig2.DhwCylinderType
import com.example.HydraulicSystemConfig2.HydraulicSeparatorType
import com.example.HydraulicSystemConfig2.SolarCircuitType
import com.zenbetor.vizard.data.exception.NotInCommissioningException

/**
 * The system scheme screen: the device's hydraulic configuration (its heating circuits, DHW
 * cylinder, hydraulic separator and solar circuit) with the options its hydraulic schema offers.
 * A picked option changes the configuration kept here; continue writes it to the device and goes
 * on.
 */
class SystemSchemeViewModel(
    private val deviceType: DeviceType2,
    private val getDeviceUseCase: CommonUseCase,
    private val getRegulationModeUseCase: HmuCommunicationUseCase13,
    private val getHydraulicConfigurationUseCase: GetHydraulicConfigurationUseCase,
    private val getHydraulicConfigurationSchemaUseCase: HydraulicConfigurationSchemaUseCase,
    private val getHydraulicSeparatorTypesUseCase: HydraulicSchemeUseCase,
    private val saveHydraulicConfigurationUseCase: HmuCommandUseCase3,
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

    override fun onViewReady() {
        execute(getDeviceUseCase, onError = ::showError) { device ->
            this.device = device
            execute(getRegulationModeUseCase, onError = ::showError) { (regulationMode) ->
                this.regulationMode = regulationMode
                execute(getHydraulicConfigurationUseCase, onError = ::showError) { configuration ->
                    this.configuration = configuration
                    execute(getHydraulicConfigurationSchemaUseCase, onError = ::showError) { schema ->
                        this.schema = schema
                        execute(getHydraulicSeparatorTypesUseCase, onError = ::showError, onSuccess = ::showScheme)
                    }
                }
            }
        }
    }

    /** The circuits the schema lets be chosen; those from the device's first heating zone on are zones. */
    private fun showScheme(hydraulicSeparatorTypes: Set<HydraulicSeparatorType>) {
        val firstZone = deviceType.heatingCircuitLayout?.firstCircuitIndex
        view.showScheme(
            deviceType,
            ComponentSelection.filterSelectableIndices(schema, device, regulationMode)
                .filter { firstZone == null || it < firstZone },
            configuration.centralHeatingCircuits.map { it.ordinal },
            emptyList(),
            emptyList(),
            configuration.hydraulicSeparators.first(),
            configuration.dhwCylinders.first(),
            configuration.solarCircuits.first(),
            schema,
            hydraulicSeparatorTypes,
            null,
            null,
            null,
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
            else -> configuration.centralHeatingCircuits = configuration.centralHeatingCircuits.toMutableList().also {
                it[id - SchemeElement.HEATING_CIRCUIT.ordinal] = CentralHeatingCircuitType.values()[ordinal]
            }
        }
    }

    private fun <T> List<T>.withFirst(value: T) = listOf(value) + drop(1)

    fun onNextClicked() {
        SystemSchemeContinueButton.track()
        execute(
            saveHydraulicConfigurationUseCase,
            configuration,
            onError = { if (it is NotInCommissioningException) handleNotInCommissioning() else showError(it) },
            onComplete = { openNextScreen(deviceType) }
        )
    }
}
