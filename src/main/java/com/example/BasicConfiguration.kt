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
