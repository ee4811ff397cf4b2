package com.example

/**
 * How the central heating is regulated.
 */
@Feature(FeatureId.CENTRAL_HEATING_REGULATION_MODE)
class CentralHeatingRegulationModeVdd : BaseStruct() {
    var mode: Mode by Enum8(Mode.values())

    /**
     * The regulation modes in the device's order (the same as [RegulationMode]).
     */
    enum class Mode {
        NOTHING,
        CONSTANT_CONTROLLED,
        CONSTANT_CONTROLLED_WITH_EXTERNAL_THERMOSTAT,
        BASIC_CONSTANT_FLOW_CONTROL,
        CONSTANT_FLOW_CONTROL_OPEN_THERM,
        ROOM_CONTROLLED,
        WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED,
        WEATHER_BY_OUTSIDE_SENSOR_AND_ROOM_CORRECTION_CONTROLLED,
        DELTA_TEMPERATURE_ROOM_ON_OFF,
        DELTA_TEMPERATURE_ROOM_MODULATION,
        DELTA_TEMPERATURE_ROOM_WITH_WEATHER_FORECAST
    }
}
