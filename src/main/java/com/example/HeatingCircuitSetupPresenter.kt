/*
 * Drives the setup screen for one heating circuit. It loads the circuit's configuration, turns
 * edits from the view into changes on that configuration, and writes each change back through a
 * use case. The view reports an edit as a HeatingCircuitAction ordinal plus a value, and
 * applyEditedValue, applyCoolingLimit and applyRename dispatch on that ordinal. All edits change
 * one cached configuration object. That object stays null, and edits are ignored, until
 * checkWizardInProgress loads it for the circuit set by selectCircuit, or until setConfiguration
 * supplies it. Some saves reload the whole configuration afterwards, flow limits only refresh the
 * view, and the name, setpoint and pump saves pass no callbacks.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal

/**
 * Each use case is run through execute, which takes optional onSuccess, onComplete and onError
 * callbacks. The context supplies the default circuit name resource and is passed to the header
 * text helpers.
 */
class HeatingCircuitSetupPresenter(
    private val deviceType: DeviceType2,
    private val saveTemperatureSetpointUseCase: SaveTemperatureSetpointUseCase,
    private val saveCentralHeatingXCircuitNameUseCase: SetHmuCommandUseCase,
    private val saveMixerXCircuitFlowTemperatureMinimumMaximumLimitUseCase: HmuRequestUseCase,
    private val saveMixerXCircuitPumpMinimumMaximumLimit: HmuQueryUseCase,
    private val saveLocalTimeScheduleUseCase: SaveLocalTimeScheduleUseCase,
    private val saveMixerXCircuitCoolingSummerUseCase: HmuCommandUseCase2,
    private val saveMixerXCircuitPropertyUseCase: HmuCommunicationUseCase11,
    private val saveMixerXCircuitThresholdCooling: DeviceCommunicationUseCase,
    private val getHeatingAndHydraulicConfigurationUseCase: GetConfigurationUseCase,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
    private val context: Context
) : BasePresenter<HeatingConfigurationView>() {
    /**
     * Null until a load succeeds or setConfiguration is called. applyEditedValue and
     * applyCoolingLimit do nothing while it is null, and every edit changes this one object in
     * place.
     */
    private var configuration: HeatingCircuitConfig? = null
    /**
     * Circuit the screen works on, 0 until selectCircuit sets it. It is sent with the load and the
     * name save, used for the default name and a new PumpSpeed, and passed as a navigation
     * argument.
     */
    private var circuitIndex = 0
    private var updating = false

    private fun getHeatingConfiguration() {
        // The loaded configuration replaces the cached one before it is shown, so later edits act
        // on the fresh object. An external thermostat also has its local time schedule saved, with
        // no callbacks attached.
        execute(
            getHeatingAndHydraulicConfigurationUseCase,
            circuitIndex,
            onError = ::showUnexpectedError,
            onSuccess = { (heatingCircuitConfiguration, hydraulicConfiguration) ->
                setConfiguration(heatingCircuitConfiguration)
                val thermostat = heatingCircuitConfiguration.externalThermostat
                if (thermostat != null) {
                    execute(saveLocalTimeScheduleUseCase, thermostat)
                }
                view().showConfiguration(
                    heatingCircuitConfiguration,
                    deviceType,
                    hydraulicConfiguration.getOperationMode(deviceType)
                )
            }
        )
    }

    /**
     * An empty name is replaced by the formatted default with a 1-based number, so circuitIndex 0
     * gives 1, and the view is told the new text under the RENAME ordinal. A non-empty name is
     * returned unchanged.
     */
    private fun ensureCircuitName(circuitIndex: Int, name: String): String {
        var name = name
        if (name.isEmpty()) {
            name = String.format(
                context.resources.getString(R.string.screen_system_scheme_heating_circuit_x),
                circuitIndex + 1
            )
            view().onEditValueChanged(HeatingCircuitAction.RENAME.ordinal, name)
        }
        return name
    }

    /**
     * actionIndex must be a valid HeatingCircuitAction ordinal, because values().get throws for
     * any other index. The meaning of value depends on the action: a temperature, a speed, an
     * on/off flag or a list position.
     */
    fun applyEditedValue(actionIndex: Int, value: Int) {
        val config = configuration
        if (config != null) {
            val unitSystem = config.unitFeatures?.unitSystem
            var temperature: Int
            var minLimit: Int
            var maxLimit: Int
            var mappedValue: RegulationMode
            var circuit: HeatingCircuit
            var strategy: HeatingConfig
            var pump: PumpSpeed?
            when (HeatingCircuitAction.values().get(actionIndex)) {
                // Renames arrive as text through applyRename, so an Int edit here changes nothing.
                HeatingCircuitAction.RENAME -> {}
                HeatingCircuitAction.REDUCED_TEMP -> {
                    // Convert and set reserve temperature
                    temperature = unitSystem?.let { TemperatureUnit.METRIC.convertTo(value, it) } ?: 0
                    config.temperatureSetpoint.reserve = temperature
                    // Example of the reset inside the save: in a constant-flow mode with nominal
                    // 45, setting reserve to 30 is overwritten back to 45 before it is saved.
                    saveTemperatureSetpoints()
                }

                HeatingCircuitAction.NORMAL_TEMP -> {
                    // Convert and set nominal temperature
                    temperature = unitSystem?.let { TemperatureUnit.METRIC.convertTo(value, it) } ?: 0
                    config.temperatureSetpoint.nominal = temperature
                    saveTemperatureSetpoints()
                }

                HeatingCircuitAction.COMFORT_TEMP -> {
                    // Convert and set current temperature
                    temperature = unitSystem?.let { TemperatureUnit.METRIC.convertTo(value, it) } ?: 0
                    config.temperatureSetpoint.current = temperature
                    saveTemperatureSetpoints()
                }

                HeatingCircuitAction.MIN_FLOW -> {
                    // Convert and set minimum flow limit
                    minLimit = unitSystem?.let { TemperatureUnit.METRIC.convertTo(value, it) } ?: 0
                    config.minMaxLimit.min = minLimit
                    // Flow limit saves only redraw the view from the local configuration and do
                    // not reload it.
                    saveFlowLimits()
                }

                HeatingCircuitAction.MAX_FLOW -> {
                    // Convert and set maximum flow limit
                    maxLimit = unitSystem?.let { TemperatureUnit.METRIC.convertTo(value, it) } ?: 0
                    config.minMaxLimit.max = maxLimit
                    saveFlowLimits()
                }

                HeatingCircuitAction.INTERNAL_PUMP_MAX_SPEED -> {
                    // Update internal pump max speed
                    pump = config.pumpLogic
                    // A circuit without pump data gets a new PumpSpeed for circuitIndex, and
                    // assigning it back lets savePumpLimits find it.
                    if (pump == null) pump = PumpSpeed(circuitIndex)
                    pump.config.maxSpeed = value
                    config.pumpLogic = pump
                    savePumpLimits()
                }

                HeatingCircuitAction.SUMMER_ENERGY_FUNCTION_STATUS -> {
                    // Update energy function status
                    circuit = config.heatingCircuit ?: return
                    // 0 means ON and any other value means OFF, so 1 and -1 both give OFF.
                    circuit.state = if (value == 0) ToggleState.ON else ToggleState.OFF
                    // Once the save completes, the configuration is reloaded, which replaces the
                    // object just edited.
                    execute(
                        saveMixerXCircuitCoolingSummerUseCase,
                        circuit,
                        onComplete = ::getHeatingConfiguration,
                        onError = ::showUnexpectedError
                    )
                }

                HeatingCircuitAction.SUMMER_ENERGY_FUNCTION_TEMPERATURE -> {
                    // Update energy function temperature
                    circuit = config.heatingCircuit ?: return
                    temperature = unitSystem?.let { TemperatureUnit.METRIC.convertTo(value, it) } ?: 0
                    circuit.limit = temperature
                    execute(
                        saveMixerXCircuitCoolingSummerUseCase,
                        circuit,
                        onComplete = ::getHeatingConfiguration,
                        onError = ::showUnexpectedError
                    )
                }

                HeatingCircuitAction.CONTROL_STRATEGY -> {
                    // Update control strategy inputs
                    strategy = config.activeRegulation ?: return
                    // value is a list position that the configuration maps to a RegulationMode.
                    // The save then reloads the configuration.
                    mappedValue = config.getRegulationModeByIndex(value)
                    strategy.inputSettings = mappedValue
                    execute(
                        saveMixerXCircuitPropertyUseCase,
                        strategy,
                        onComplete = ::getHeatingConfiguration,
                        onError = ::showUnexpectedError
                    )
                }

                // The heat curve and the time program are edited on other wizard screens. The
                // circuit index is passed as a string so those screens open the same circuit.
                HeatingCircuitAction.HEAT_CURVE -> view().navigateTo(
                    WizardScreen.HEAT_CURVE,
                    0,
                    0,
                    circuitIndex.toString() + ""
                )

                HeatingCircuitAction.TIME_PROGRAM -> view().navigateTo(
                    WizardScreen.TIME_PROGRAM,
                    0,
                    0,
                    circuitIndex.toString() + ""
                )

                else -> {}
            }
        }
    }

    fun applyCoolingLimit(actionIndex: Int, value: BigDecimal) {
        val config = configuration
        if (config != null) {
            var limits: SwitchVoltageSettings?
            when (HeatingCircuitAction.values().get(actionIndex)) {
                HeatingCircuitAction.COOLING_LIMIT_SWITCH_ON -> {
                    limits = config.temperatureLimits ?: return
                    limits.switchOnVoltage = value.toDouble()
                    saveCoolingLimits(limits)
                }

                HeatingCircuitAction.COOLING_LIMIT_SWITCH_OFF -> {
                    limits = config.temperatureLimits ?: return
                    limits.switchOffVoltage = value.toDouble()
                    saveCoolingLimits(limits)
                }

                else -> {}
            }
        }
    }

    /**
     * Only the RENAME ordinal is handled. The raw text is echoed to the view first; if it is
     * empty, ensureCircuitName then echoes and saves the default name instead.
     */
    fun applyRename(actionIndex: Int, value: String) {
        val action = HeatingCircuitAction.RENAME
        if (actionIndex == action.ordinal) {
            view().onEditValueChanged(action.ordinal, value)
            saveCircuitName(circuitIndex, value)
        }
    }

    fun refreshSetup() {
        // updating is cleared as soon as openNextScreen returns, so it only blocks calls made
        // before that return.
        if (updating) {
            return
        }
        updating = true
        view().showSaving()
        openNextScreen(deviceType)
        updating = false
    }

    /**
     * Closes the wizard while the installation wizard is in progress elsewhere. Otherwise it loads this circuit's
     * configuration.
     */
    fun checkWizardInProgress() {
        // This is the path that first fills configuration, so selectCircuit must run before it or
        // circuit 0 is loaded.
        execute(
            getInstallationWizardInProgressUseCase,
            onError = ::showUnexpectedError,
            onSuccess = { installationWizardInProgress ->
                if (isInstallationWizardInProgress(installationWizardInProgress)) {
                    handleNotInCommissioning()
                } else {
                    getHeatingConfiguration()
                }
            }
        )
    }

    /**
     * No callbacks are passed, so nothing here reloads the configuration or reacts to the result.
     */
    private fun saveCircuitName(position: Int, name: String) {
        // Ensure circuit name is set
        val circuitName = ensureCircuitName(position, name)
        val request = CentralHeatingCircuitName(position, circuitName)
        execute(saveCentralHeatingXCircuitNameUseCase, request)
    }

    private fun saveTemperatureSetpoints() {
        // The reset must run before the setpoint is read, so that the saved values already hold
        // nominal where the fixed-flow rule applies.
        resetFlowTemperatures()
        // Get temperature setpoints from configuration
        val config = configuration
        if (config != null) {
            val setpoint = config.temperatureSetpoint
            if (setpoint != null) {
                execute(saveTemperatureSetpointUseCase, setpoint)
            }
        }
    }

    /**
     * Both cooling limit actions use this save, and it reloads the configuration on completion.
     */
    private fun saveCoolingLimits(settings: SwitchVoltageSettings) {
        execute(
            saveMixerXCircuitThresholdCooling,
            settings,
            onComplete = ::getHeatingConfiguration,
            onError = ::showUnexpectedError
        )
    }

    private fun saveFlowLimits() {
        val config = configuration
        if (config != null) {
            val minMaxLimit: MinMaxLimit = config.minMaxLimit
            // config is captured before the call, so the view is updated from that object even if
            // configuration is replaced in the meantime. No onError is passed.
            execute(saveMixerXCircuitFlowTemperatureMinimumMaximumLimitUseCase, minMaxLimit, onComplete = {
                view().updateValues(config, deviceType)
            })
        }
    }

    private fun savePumpLimits() {
        val config = configuration
        if (config != null) {
            val pumpConfig = config.pumpLogic
            if (pumpConfig != null) {
                // No callbacks are passed, so the configuration is not reloaded after this save.
                execute(saveMixerXCircuitPumpMinimumMaximumLimit, pumpConfig)
            }
        }
    }

    /**
     * Sets the circuit used by later loads, saves and navigation, and updates the header for it.
     * It does not load the configuration itself.
     */
    fun selectCircuit(circuitIndex: Int) {
        this.circuitIndex = circuitIndex
        view().setHeader(
            heatingCircuitIndexText(
                context,
                deviceType, circuitIndex
            ), heatingCircuitsDescription(context, deviceType)
        )
    }

    /**
     * Passing null makes applyEditedValue and applyCoolingLimit ignore every edit until a new
     * configuration is set or loaded.
     */
    fun setConfiguration(configuration: HeatingCircuitConfig?) {
        this.configuration = configuration
    }

    /**
     * For VITODENS_050, or for either constant-flow regulation mode, the current and reserve
     * setpoints are forced equal to nominal. In all other cases the edited values are kept, and a
     * null configuration or setpoint does nothing.
     */
    private fun resetFlowTemperatures() {
        if (deviceType === DeviceType2.VITODENS_050
            || configuration?.regulationMode === RegulationMode.BASIC_CONSTANT_FLOW_CONTROL
            || configuration?.regulationMode === RegulationMode.CONSTANT_FLOW_CONTROL_OPEN_THERM
        ) {
            configuration?.temperatureSetpoint?.let {
                it.current = it.nominal
                it.reserve = it.nominal
            }
        }
    }

    /**
     * The view addresses actions by ordinal, so reordering or inserting entries shifts which
     * action every index it sends refers to.
     */
    enum class HeatingCircuitAction {
        RENAME,
        REDUCED_TEMP,
        NORMAL_TEMP,
        COMFORT_TEMP,
        HEAT_CURVE,
        TIME_PROGRAM,
        MIN_FLOW,
        MAX_FLOW,
        INTERNAL_PUMP_MAX_SPEED,
        SUMMER_ENERGY_FUNCTION_STATUS,
        SUMMER_ENERGY_FUNCTION_TEMPERATURE,
        CONTROL_STRATEGY,
        COOLING_LIMIT_SWITCH_ON,
        COOLING_LIMIT_SWITCH_OFF
    }

    /**
     * Each limitFor picks one column of an enum entry according to the regulation mode.
     */
    sealed class ControlStrategyLimits {
        object FlowTemperatureLimits : ControlStrategyLimits() {
            /**
             * Example: limitFor(MAX, BASIC_CONSTANT_FLOW_CONTROL) returns 82, and limitFor(MIN,
             * null) returns 3.
             */
            fun limitFor(type: FlowTemperatureLimit, mode: RegulationMode?): Int {
                return when (mode) {
                    RegulationMode.BASIC_CONSTANT_FLOW_CONTROL -> type.basicConstantFlowControl
                    RegulationMode.CONSTANT_FLOW_CONTROL_OPEN_THERM -> type.constantFlowControlOpenTherm
                    RegulationMode.CONSTANT_CONTROLLED -> type.constantControl
                    // Any other mode uses the outside-sensor limit
                    else -> type.weatherByOutsideSensorControlled
                }
            }

            enum class FlowTemperatureLimit(
                val weatherByOutsideSensorControlled: Int,
                val basicConstantFlowControl: Int,
                val constantFlowControlOpenTherm: Int,
                val constantControl: Int
            ) {
                MIN(3, 20, 20, 20), MAX(37, 82, 82, 82)
            }
        }

        object PumpLimits : ControlStrategyLimits() {
            /**
             * This table has no CONSTANT_CONTROLLED column, so that mode falls through:
             * limitFor(MIN, CONSTANT_CONTROLLED) returns 3 here but 20 from FlowTemperatureLimits.
             */
            fun limitFor(type: PumpLimit, mode: RegulationMode?): Int {
                return when (mode) {
                    RegulationMode.BASIC_CONSTANT_FLOW_CONTROL -> type.basicConstantFlowControl
                    RegulationMode.CONSTANT_FLOW_CONTROL_OPEN_THERM -> type.constantFlowControlOpenTherm
                    // Any other mode uses the outside-sensor limit
                    else -> type.weatherByOutsideSensorControlled
                }
            }

            enum class PumpLimit(
                val weatherByOutsideSensorControlled: Int,
                val basicConstantFlowControl: Int,
                val constantFlowControlOpenTherm: Int
            ) {
                MIN(3, 20, 20), MAX(37, 82, 82)
            }
        }
    }

    /**
     * Fixed identifier, the same for every circuit index.
     */
    override fun getScreenName(): String {
        return "setup_heating_circuit_screen"
    }
}
