/*
 * Mirrors the activated-features struct field for field but is bound to the supported-features id;
 * its nested enum supplies the feature type for both structs' sets.
 */
package com.example

/**
 * The features the telemetry control unit supports, and its flags.
 */
@Feature(FeatureId.SUPPORTED_FEATURES_TELEMETRY_CONTROL_UNIT)
class ActivatedFeaturesTelemetryControlUnitTypes : BaseStruct() {
    /**
     * values() passes the constants in declaration order, so reordering or inserting constants
     * changes what BitEnumSet receives.
     */
    var features: Set<TelemetryControlUnitFeatureType> by BitEnumSet(TelemetryControlUnitFeatureType.values(), TelemetryControlUnitFeatureType::class.java, 32)
    /**
     * Each flag is an Unsigned8 kept in a Short, which covers 0..255.
     */
    var flagB: Short by Unsigned8()
    var flagC: Short by Unsigned8()
    var flagD: Short by Unsigned8()
    var flagE: Short by Unsigned8()
    var flagF: Short by Unsigned8()
    var flagG: Short by Unsigned8()
    var flagH: Short by Unsigned8()
    var flagI: Short by Unsigned8()
    var flagJ: Short by Unsigned8()
    var flagK: Short by Unsigned8()
    var flagL: Short by Unsigned8()
    var flagM: Short by Unsigned8()
    var flagN: Short by Unsigned8()

    enum class TelemetryControlUnitFeatureType {
        // NOTHING is the first constant, ordinal 0.
        NOTHING,
        WIFI_LOCAL, WIFI_ZENBETOR_CLOUD,
        LAN_LOCAL, LAN_ZENBETOR_CLOUD,
        EEBUS, ZIG_BEE,
        OVER_THE_AIR_UPDATE,
        OVER_THE_AIT_UPDATE_ECU_MANAG,
        SAND_BOX,
        HOME_ENERGY_MONITORING_SYSTEM,
        SMART_ROOM_CONTROL_APARTMENT_ONE,
        SMART_ROOM_CONTROL_APARTMENT_TWO,
        SMART_ROOM_CONTROL_APARTMENT_THREE,
        SMART_ROOM_CONTROL_APARTMENT_FOUR,
        REMOTE_DIAGNOSTIC,
        NARROW_BAND_INTERNET_OF_THING,
        DELTA_TEMPERATURE_ROOM_ON_OFF,
        DELTA_TEMPERATURE_ROOM_MODULATION,
    }
}
