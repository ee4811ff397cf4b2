/*
 * Describes one heating zone's settings, serialised by Gson under short JSON keys and also
 * Serializable. It holds the curve, setpoint, limits, display units and ids. Temperature accessors
 * pass metric values through the zone's unit system to get display values. The emitter-type
 * helpers translate between an EmitterType and a pair of heating mode and regulation mode.
 * getEmitterType reads that pair from property, while getAvailableEmitterTypes and
 * hasSupportedRegulationMode read the separate nullable regulationMode field.
 */
package com.example

import com.example.HeatingConfig.HeatingMode
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HeatingZoneConfiguration(

        @SerializedName("hc")
        val heatingCurve: ValueRange,

        @SerializedName("mcp")
        val property: HeatingConfig,

        @SerializedName("ts")
        val temperatureSetpoint: ProgressStep,

        @SerializedName("tl")
        val temperatureLimit: MinMaxLimit,

        @SerializedName("uaf")
        val unitsAndFormats: DisplaySettings,

        @SerializedName("id")
        val circuitId: Int,

        @SerializedName("rm")
        val regulationMode: RegulationMode?,

        @SerializedName("h_z_id")
        val heatingZoneId: Int,

        @SerializedName("h_z_n")
        val name: String?

) : Serializable{

    /**
     * Hands the value and TemperatureUnit.METRIC to unitsAndFormats.unitSystem.convertTo, so
     * callers must pass metric input.
     */
    fun toDisplayTemperature(defaultMetricTemperature: Int): Int{

        return unitsAndFormats.unitSystem.convertTo(defaultMetricTemperature, TemperatureUnit.METRIC)
    }

    /**
     * Returns heatingZoneId plus one, so an id of 0 gives zone number 1.
     */
    fun getHeatingZoneNumber(): Int{
        return heatingZoneId.plus(1)
    }

    fun currentTemperature(): Int{
        return toDisplayTemperature(temperatureSetpoint.current)
    }

    fun minTemperature(): Int{
        return toDisplayTemperature(temperatureLimit.min)
    }

    fun maxTemperature(): Int{
        return toDisplayTemperature(temperatureLimit.max)
    }

    /**
     * Both FIXED and CUSTOM come from NORMAL_CENTRAL_HEATING; the regulation mode alone tells them
     * apart. Constant control supports only FIXED, and any other mode pair gives null.
     */
    fun getEmitterType(): EmitterType? {

        val heatingMode = property.heatingMode
        val regulationMode = property.inputSettings
        return when (regulationMode) {

            RegulationMode.CONSTANT_CONTROLLED -> {
                when (heatingMode) {

                    HeatingMode.NORMAL_CENTRAL_HEATING -> EmitterType.FIXED
                    else -> null
                }
            }

            RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED -> {
                when (heatingMode) {

                    HeatingMode.NORMAL_CENTRAL_HEATING -> EmitterType.CUSTOM
                    HeatingMode.BASEBOARD -> EmitterType.BASEBOARD
                    HeatingMode.RADIATOR -> EmitterType.RADIATOR
                    HeatingMode.RADIANT_UNDERFLOOR_HEATING -> EmitterType.RADIANT_UNDERFLOOR_HEATING
                    HeatingMode.SNOWMELT -> EmitterType.SNOWMELT
                    HeatingMode.AIR_HANDLER -> EmitterType.AIR_HANDLER
                    else -> null
                }
            }

            else -> null
        }
    }

    /**
     * Keyed on the nullable regulationMode field, not property.inputSettings. Null or any other
     * mode gives an empty list. Weather control offers all seven types, FIXED included.
     */
    fun getAvailableEmitterTypes(): List<EmitterType>{
        return when(regulationMode) {

            RegulationMode.CONSTANT_CONTROLLED -> {  listOf(EmitterType.FIXED) }

            RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED -> {
                listOf(  EmitterType.BASEBOARD,
                        EmitterType.RADIATOR,
                        EmitterType.RADIANT_UNDERFLOOR_HEATING,
                        EmitterType.SNOWMELT,
                        EmitterType.AIR_HANDLER,
                        EmitterType.CUSTOM,
                        EmitterType.FIXED)
            }

           else -> listOf()
        }
    }

    /**
     * This when has no else branch, so a new EmitterType constant fails compilation until it is
     * mapped here and in getRegulationModeForEmitterType.
     */
    fun getHeatingModeForEmitterType(emitterType: EmitterType): HeatingMode {
        return when (emitterType) {
            EmitterType.BASEBOARD -> HeatingMode.BASEBOARD
            EmitterType.RADIATOR -> HeatingMode.RADIATOR
            EmitterType.RADIANT_UNDERFLOOR_HEATING -> HeatingMode.RADIANT_UNDERFLOOR_HEATING
            EmitterType.SNOWMELT -> HeatingMode.SNOWMELT
            EmitterType.AIR_HANDLER -> HeatingMode.AIR_HANDLER
            EmitterType.FIXED -> HeatingMode.NORMAL_CENTRAL_HEATING
            EmitterType.CUSTOM -> HeatingMode.NORMAL_CENTRAL_HEATING
        }
    }

    /**
     * Together with getHeatingModeForEmitterType, this reverses getEmitterType. For example, FIXED
     * maps to NORMAL_CENTRAL_HEATING with CONSTANT_CONTROLLED, and getEmitterType turns that pair
     * back into FIXED. CUSTOM maps to the weather-controlled pair instead.
     */
    fun getRegulationModeForEmitterType(emitterType: EmitterType): RegulationMode {
        return when (emitterType) {
            EmitterType.BASEBOARD -> RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED
            EmitterType.RADIATOR -> RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED
            EmitterType.RADIANT_UNDERFLOOR_HEATING -> RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED
            EmitterType.SNOWMELT -> RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED
            EmitterType.AIR_HANDLER -> RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED
            EmitterType.FIXED -> RegulationMode.CONSTANT_CONTROLLED
            EmitterType.CUSTOM -> RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED
        }
    }

    /**
     * A null regulationMode is not in the set, so it yields false.
     */
    fun hasSupportedRegulationMode(): Boolean{
        return regulationMode in (setOf(RegulationMode.CONSTANT_CONTROLLED, RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED))
    }

    /**
     * Requires the property pair to be constant control with normal central heating, and also
     * requires the separate regulationMode field to be one of the two supported modes.
     */
    fun isConstantCentralHeating(): Boolean{

        return property.inputSettings == RegulationMode.CONSTANT_CONTROLLED &&
                property.heatingMode == HeatingMode.NORMAL_CENTRAL_HEATING &&
                hasSupportedRegulationMode()
    }

    /**
     * Same checks as isConstantCentralHeating, but for weather control with normal central
     * heating.
     */
    fun isWeatherCentralHeating(): Boolean{

        return property.inputSettings == RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED &&
                property.heatingMode == HeatingMode.NORMAL_CENTRAL_HEATING &&
                hasSupportedRegulationMode()
    }

    fun hasName(): Boolean{
        return name != null
    }

    enum class EmitterType {
        BASEBOARD,
        RADIATOR,
        RADIANT_UNDERFLOOR_HEATING,
        SNOWMELT,
        AIR_HANDLER,
        FIXED,
        CUSTOM,
    }
}
