package com.example

import java.io.Serializable

/**
 * The device's basic settings as a report keeps them (DR columns b_t to t_z, embedded in
 * DeviceConfig).
 */
class BasicConfiguration : Serializable {
    var deviceConfig: BuildingType? = null
    var language: Language = Language.values()[0]
    var fuelType: FuelType? = null
    var controlType: RegulationMode? = null
    var features: HeatingFeatureSettings? = null
    var cascadeConfig: ExhaustPipeSystem? = null
    var circuit: Time? = null
    var module: DateSetting? = null
    var accessory: StartEndSettings? = null
    var heatSource: Temperature? = null
    var extension: ExhaustPipe? = null
    var enabled: Boolean? = null
    var options: RangeState? = null
    var country: Country? = null
    var activeFeatures: HeatingFeatureSettings? = null
    var connectivity: HmuCommunicationParameter? = null
    var deviceModel: TimeZoneSettings? = null
    var settings: DisplaySettings = DisplaySettings()
    var systemWithMassFlowSensor: Boolean? = null

    /** Shown without edits (the VI_PLAN flow); not kept in the report. */
    @Transient
    var readOnly: Boolean = false

    /** The exhaust pipe types the length row offers, by index. */
    val availableExtensions: List<ExhaustPipeLength.ExhaustPipeType>
        get() = ExhaustPipeLength.ExhaustPipeType.values().toList()

    /** The languages the device's display offers, by index. */
    fun getSupportedLanguages(device: DeviceRelease): List<Language> =
        Language.values().filter { it != Language.RESERVED_TWO }

    /** The countries the device can be set to, by index. */
    fun getSupportedCountries(deviceType: DeviceType2): List<ContactDetails.Country>? =
        ContactDetails.Country.values().toList()

    /**
     * The regulation modes the operating mode row offers, by index; the delta temperature modes
     * (room sensor) only where [srcLiteEnabled] and the device supports them.
     */
    fun getSupportedControlTypes(deviceType: DeviceType2, heatingType: HeatingType, srcLiteEnabled: Boolean): List<RegulationMode> =
        listOf(
            RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED,
            RegulationMode.BASIC_CONSTANT_FLOW_CONTROL,
            RegulationMode.CONSTANT_FLOW_CONTROL_OPEN_THERM,
        ) + DeltaTemperatureFeature.values()
            .filter { srcLiteEnabled && features?.features?.contains(it.featureMapping) == true }
            .map { RegulationMode.valueOf(it.featureMapping.name) }

    /** Whether the device runs on a delta temperature mode (room sensor) that [srcLiteEnabled] sets up. */
    fun isDeltaControlAvailable(deviceType: DeviceType2, srcLiteEnabled: Boolean) = srcLiteEnabled &&
        (controlType == RegulationMode.DELTA_TEMPERATURE_ROOM_MODULATION || controlType == RegulationMode.DELTA_TEMPERATURE_ROOM_ON_OFF)

    // Which rows of the basic settings a device shows. The Vitodens 050 (basic) and 100
    // (standard) keep language, time and date formats and units fixed; the building type, gas type,
    // exhaust system, raised return temperature, exhaust pipe and altitude rows show what was set.

    fun isConfigurable(deviceType: DeviceType2) = deviceConfig != null && deviceType != DeviceType2.VITOCAL_250

    fun isExceptVitodensStandard(deviceType: DeviceType2) =
        deviceType != DeviceType2.VITODENS_050 && deviceType != DeviceType2.VITODENS_100

    fun isExceptVitodensLegacy(deviceType: DeviceType2) = deviceType != DeviceType2.VITODENS_050

    fun isExceptVitodensBasic(deviceType: DeviceType2) = deviceType != DeviceType2.VITODENS_050

    fun isUnitsAdjustable(deviceType: DeviceType2) = deviceType != DeviceType2.VITODENS_050

    fun isVitocal250(deviceType: DeviceType2) = deviceType == DeviceType2.VITOCAL_250

    val isFuelTypeConfigured: Boolean
        get() = fuelType != null

    fun hasFlueGasCascade() = cascadeConfig != null

    /** The ultra-low NOx mode is a setting of the North American boilers. */
    fun hasUltraLowNoxMode(deviceType: DeviceType2) = options != null &&
        (deviceType == DeviceType2.VITODENS_100_NORTH_AMERICA || deviceType == DeviceType2.VITODENS_200_NORTH_AMERICA)

    fun hasHeatSource() = heatSource != null

    fun hasConnectivity() = extension != null

    fun hasAltitude() = connectivity != null
}
