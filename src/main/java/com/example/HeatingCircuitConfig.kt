/*
 * Holds one heating circuit's settings as a Gson- and Java-serializable record and derives display
 * values and capability checks from them. Most integer getters pass raw metric values through
 * convertValue, so they yield 0 while unitFeatures or its unit system is null. The capability
 * checks combine deviceType with regulationMode or other fields. ControlMode maps its five
 * constants, in declaration order, onto RegulationMode values for index lookup and matching. The
 * BigDecimal limit getters work on the switch voltages in temperatureLimits with the companion's
 * HALF, TEN and TENTH constants.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Persisted under the short @SerializedName keys; deviceType carries no @SerializedName key, unlike the other fields.
 */
class HeatingCircuitConfig(@field:SerializedName("index") var index: Int) : Serializable {
    @SerializedName("n")
    var name: String? = null

    @SerializedName("p")
    var externalThermostat: TimeSchedule? = null

    @SerializedName("c")
    var heatingCurve: ValueRange? = null

    /**
     * Being lateinit, reading it before assignment throws, which getMinLimitValue and
     * getMaxLimitValue would do.
     */
    @SerializedName("l")
    lateinit var minMaxLimit: MinMaxLimit

    var deviceType: DeviceType2? = null

    @SerializedName("u_f")
    var unitFeatures: DisplaySettings? = null

    @SerializedName("d_t")
    var desiredTemperature: Int = 0

    @SerializedName("p_l")
    var pumpLogic: PumpSpeed? = null

    /**
     * Being lateinit, the three setpoint getters throw if it is read before being set.
     */
    @SerializedName("t")
    lateinit var temperatureSetpoint: BaseSetting

    @SerializedName("r_m")
    var regulationMode: RegulationMode? = null

    @SerializedName("c_s_s_t_t")
    var heatingCircuit: HeatingCircuit? = null

    @SerializedName("c_p")
    var activeRegulation: HeatingConfig? = null

    @SerializedName("c_t_c")
    var temperatureLimits: SwitchVoltageSettings? = null

    /** How the days of the time program ([externalThermostat]) are grouped (TimeSchedule.GroupingType order). */
    @SerializedName("t_p_g")
    var timeProgramGrouping: Int = 0

    /**
     * Exposes the private companion constant HALF (0.5) to instance callers; tenStep does the same
     * for TEN.
     */
    val halfStep: BigDecimal
        get() = Companion.HALF

    val tenStep: BigDecimal
        get() = Companion.TEN

    /**
     * Declaration order matters: getRegulationModeByIndex uses the ordinal, so index 0 is NOTHING
     * and 4 the weather-with-room-correction mode.
     */
    enum class ControlMode(private val regulationMode: RegulationMode) {
        NOTHING(RegulationMode.NOTHING),
        CONSTANT_CONTROLLED(RegulationMode.CONSTANT_CONTROLLED),
        ROOM_CONTROLLED(RegulationMode.ROOM_CONTROLLED),
        WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED(RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED),
        WEATHER_BY_OUTSIDE_SENSOR_AND_ROOM_CORRECTION_CONTROLLED(RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_AND_ROOM_CORRECTION_CONTROLLED);

        val regulationModeValue: RegulationMode
            get() = regulationMode
    }

    fun hasHeatingCurve(): Boolean {
        return heatingCurve != null
    }

    fun isFlowControlSupported(): Boolean {
        // && binds tighter than ||, so this is false only when the device is a VITODENS_050 or
        // VITODENS_100 and the mode is CONSTANT_FLOW_CONTROL_OPEN_THERM.
        return deviceType != DeviceType2.VITODENS_050 && deviceType != DeviceType2.VITODENS_100 || regulationMode != RegulationMode.CONSTANT_FLOW_CONTROL_OPEN_THERM
    }

    fun isRegulationAdjustable(): Boolean {
        // Negates the whole disjunction: a VITODENS_050 or either constant-flow mode makes this
        // false, while a null deviceType and mode give true.
        return (deviceType == DeviceType2.VITODENS_050 || regulationMode == RegulationMode.BASIC_CONSTANT_FLOW_CONTROL
                || regulationMode == RegulationMode.CONSTANT_FLOW_CONTROL_OPEN_THERM) == false
    }

    fun hasExternalThermostat(): Boolean {
        // Needs a time program object and any device other than VITODENS_050; a null deviceType
        // passes.
        return externalThermostat != null && deviceType != DeviceType2.VITODENS_050
    }

    fun isCircuitOn(): Boolean {
        val circuit = heatingCircuit
        // A missing circuit gives a null state, so the identity check below yields false.
        val state: ToggleState? = if (circuit != null) circuit.state else null
        val on = ToggleState.ON
        return state === on
    }

    fun getCircuitLimit(): Int {
        val circuit = heatingCircuit
        // The raw limit is converted like the other metric values; no circuit yields 0.
        return if (circuit != null) convertValue(circuit.limit) else 0
    }

    fun getMaxTemperature(): Int {
        // Metric 35 converted to the display unit, like 10 in getMinTemperature; both are 0 when
        // no unit system is set.
        return convertValue(35)
    }

    fun getMinTemperature(): Int {
        return convertValue(10)
    }

    fun getRegulationModeByIndex(i: Int): RegulationMode {
        // i is a ControlMode ordinal; values outside 0..4 throw ArrayIndexOutOfBoundsException.
        return ControlMode.values()[i].regulationModeValue
    }

    fun getFlowTemperatureLimit(deviceType: DeviceType2): Int {
        // The parameter shadows the deviceType property, so the stored device plays no part here.
        return when (deviceType) {
            DeviceType2.VITODENS_050, DeviceType2.VITODENS_100 -> 82
            else -> 90
        }
    }

    fun getTemperatureStep(deviceType: DeviceType2): Int {
        return when (deviceType) {
            DeviceType2.VITODENS_050, DeviceType2.VITODENS_100 -> 20
            else -> 1
        }
    }

    // Converts a metric value into the unit system of the display settings; 0 without settings.
    fun convertValue(i: Int): Int {
        val displaySettings = unitFeatures
        if (displaySettings != null) {
            val it = displaySettings.unitSystem
            if (it != null) {
                return it.convertTo(i, TemperatureUnit.METRIC)
            }
        }
        return 0
    }

    fun findRegulationMode(): ControlMode {
        for (value in ControlMode.values()) {
            val regulationModeValue = value.regulationModeValue
            // A null activeRegulation makes the right side null, which matches no constant, so
            // NOTHING is returned; an inputSettings none of the five constants carry also ends in
            // NOTHING.
            if (regulationModeValue == activeRegulation?.inputSettings) {
                return value
            }
        }
        return ControlMode.NOTHING
    }

    fun getAllRegulationModes(): List<ControlMode> {
        // Returns a new list in declaration order, matching the indices getRegulationModeByIndex
        // accepts.
        return ControlMode.values().toList()
    }

    fun getSetpointValue(): Int {
        return convertValue(temperatureSetpoint.current)
    }

    fun getSetpointMax(): Int {
        return convertValue(temperatureSetpoint.nominal)
    }

    fun getSetpointMin(): Int {
        return convertValue(temperatureSetpoint.reserve)
    }

    fun getMinLimitValue(): Int {
        return convertValue(minMaxLimit.min)
    }

    fun getMaxLimitValue(): Int {
        return convertValue(minMaxLimit.max)
    }

    // One step below the switch-on value, at most one step below ten; ten when no limits are set.
    fun getLowerLimit(): BigDecimal {
        val limits = temperatureLimits
        if (limits == null) {
            return TEN
        }
        // Built from toString so the BigDecimal keeps the printed decimal digits; for example
        // switchOnVoltage 7.5 gives 7.4, while 12 falls through to 9.9.
        if (BigDecimal(limits.switchOnVoltage.toString()).compareTo(TEN) < 0) {
            return BigDecimal(limits.switchOnVoltage.toString()).subtract(TENTH)
        }
        return TEN.subtract(TENTH)
    }

    // One step above the switch-off value, at least one step above one half; one half when no limits are set.
    fun getUpperLimit(): BigDecimal {
        val limits = temperatureLimits
        if (limits == null) {
            return HALF
        }
        // For example switchOffVoltage 3.0 gives 3.1, while 0.3 or exactly 0.5 fall through to
        // 0.6.
        if (BigDecimal(limits.switchOffVoltage.toString()).compareTo(HALF) > 0) {
            return BigDecimal(limits.switchOffVoltage.toString()).add(TENTH)
        }
        return HALF.add(TENTH)
    }

    /**
     * isVitocal250, isVitocalVariant, isVitocalDevice and isVitocalUnit perform the same
     * VITOCAL_250 check; isNotVitocal250 is its negation, true also for a null deviceType.
     */
    fun isVitocal250(): Boolean {
        return deviceType == DeviceType2.VITOCAL_250
    }

    fun isVitocalVariant(): Boolean {
        return deviceType == DeviceType2.VITOCAL_250
    }

    fun isVitocalDevice(): Boolean {
        return deviceType == DeviceType2.VITOCAL_250
    }

    fun isNotVitocal250(): Boolean {
        return deviceType != DeviceType2.VITOCAL_250
    }

    fun isHeatingTypeSupported(heatingType: HeatingType): Boolean {
        // True only for a device other than VITOCAL_250 with pump logic set, and never for
        // HEAT_ONLY.
        return deviceType != DeviceType2.VITOCAL_250 && pumpLogic != null && heatingType != HeatingType.HEAT_ONLY
    }

    fun isVitocalUnit(): Boolean {
        return deviceType == DeviceType2.VITOCAL_250
    }

    fun isVitocalWithCircuitOn(): Boolean {
        // Combines the device check with isCircuitOn, so a missing circuit yields false.
        return deviceType == DeviceType2.VITOCAL_250 && isCircuitOn()
    }

    fun isConstantControlled(): Boolean {
        // Either constant-controlled variant counts; a null regulationMode gives false.
        return regulationMode == RegulationMode.CONSTANT_CONTROLLED_WITH_EXTERNAL_THERMOSTAT
                || regulationMode == RegulationMode.CONSTANT_CONTROLLED
    }

    fun isVariableFlowPossible(): Boolean {
        // Like isRegulationAdjustable but also excludes
        // CONSTANT_CONTROLLED_WITH_EXTERNAL_THERMOSTAT; a null deviceType and mode give true.
        return (deviceType == DeviceType2.VITODENS_050
                || regulationMode == RegulationMode.CONSTANT_CONTROLLED_WITH_EXTERNAL_THERMOSTAT
                || regulationMode == RegulationMode.BASIC_CONSTANT_FLOW_CONTROL
                || regulationMode == RegulationMode.CONSTANT_FLOW_CONTROL_OPEN_THERM) == false
    }

    companion object {
        /**
         * Built from strings so HALF and TENTH hold exactly 0.5 and 0.1 with scale 1, not the
         * binary expansions of the doubles.
         */
        private val HALF: BigDecimal = BigDecimal(0.5.toString())
        private val TEN: BigDecimal = BigDecimal.valueOf(10)
        private val TENTH: BigDecimal = BigDecimal(0.1.toString())

        /**
         * Exposes TENTH, the 0.1 that the limit getters add or subtract.
         */
        fun getStepSize(): BigDecimal {
            return TENTH
        }
    }
}
