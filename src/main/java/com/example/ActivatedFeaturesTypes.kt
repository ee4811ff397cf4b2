/*
 * A single BitEnumSet of ActivatedFeatureType with width 32; the enum's 29 constants fit within
 * that width.
 */
package com.example

/**
 * The features the device supports, one bit each (the activated ones are [ActivatedFeatureSettings]).
 */
@Feature(FeatureId.SUPPORTED_FEATURES)
class ActivatedFeaturesTypes : BaseStruct() {
    /**
     * values() passes the constants in declaration order; new constants go at the end so existing
     * ones keep their ordinals.
     */
    var features: Set<ActivatedFeatureType> by BitEnumSet(ActivatedFeatureType.values(), ActivatedFeatureType::class.java, 32)

    /**
     * The feature bits in the device's order.
     */
    enum class ActivatedFeatureType {
        // NOTHING holds ordinal 0, ahead of all the named features.
        NOTHING,
        BASIC_SOLAR,
        EXTEND_SOLAR_STEP_ONE,
        AUTOMATIC_GATEWAY_BASIC,
        FLUE_GAS_CASCADE_BASIC,
        CONSTANT_CONTROL_BASIC,
        SOLAR_INTER_FUNC,
        WEATH_COMPE_WITH_THERM,
        WATER_PRESSURE_CONFIGURATION,
        DAILY_HYGIE_FUNCT_EXECU,
        CIRCU_PUMP_CONTR,
        EXTER_LOCK_VISUA,
        CENTR_HEATI_PUMPMODE,
        THREE_WAY_VALVE_DEFAU_POSIT_CONFI,
        SOLAR_CIRCU_PUMP_MINIM_MAXIM_CONFI,
        ADDIT_DIAGN_SENSO_VALUE,
        EXPAN_CONTA_INFO,
        UPDAT_DIO_CONFI,
        EXTER_HEATI_CIRCU_HOOKU,
        LOW_LOSS_HEADER_WITHOUT_SENSOR,
        AIR_QUALI_TEMPE_HUMID,
        AIR_QUALI_VOLAT_ORGAN_COMPO,
        AIR_QUALI_DUST,
        CENTRAL_HEATING_PUMP_MODE_HEATDEMANMODUL_SETPO_DRIVE,
        DELTA_TEMPERATURE_ROOM_ON_OFF,
        DELTA_TEMPERATURE_ROOM_MODULATION,
        ULTRA_LOW_NOX_MODE,
        REMOTE_WEATHER_SERVICE_LICENCE,
        COMMON_VENTI_AND_LIQUID_GAS
    }
}
