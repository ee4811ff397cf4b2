package com.example

import java.io.Serializable

/**
 * The device's basic settings as a report keeps them (DR columns b_t to t_z, embedded in
 * DeviceConfig).
 */
class BasicConfiguration : Serializable {
    var deviceConfig: BuildingType? = null
    var language: Language = Language.values()[0]
    var fuelType: GasType? = null
    var controlType: RegulationMode? = null
    var features: HeatingFeatureSettings? = null
    var cascadeConfig: ExhaustPipe? = null
    var circuit: Time2? = null
    var module: SimpleDate? = null
    var accessory: StartEndSettings? = null
    var heatSource: Temperature? = null
    var extension: StoredConfiguration? = null
    var enabled: Boolean? = null
    var options: RangeState? = null
    var country: Country? = null
    var activeFeatures: HeatingFeatureSettings? = null
    var connectivity: HmuCommunicationParameter? = null
    var deviceModel: TimeZoneSettings? = null
    var settings: DisplaySettings? = null
}
