/*
 * Holds the activated features as a set of TelemetryControlUnitFeatureType, backed by a BitEnumSet
 * with width 32, followed by thirteen Unsigned8 flags; the class is open so that the SRC variant
 * can extend it.
 */
package com.example

import com.example.ActivatedFeaturesTelemetryControlUnitTypes.TelemetryControlUnitFeatureType

/**
 * The features activated on the telemetry control unit, and its flags.
 */
@Feature(FeatureId.ACTIVATED_FEATURES_TELEMETRY_CONTROL_UNIT)
open class ActivatedFeaturesTelemetryControlUnitDto : BaseStruct() {
    var featureList: Set<TelemetryControlUnitFeatureType> by BitEnumSet(TelemetryControlUnitFeatureType.values(), TelemetryControlUnitFeatureType::class.java, 32)
    /**
     * Short covers 0..255, which a signed Byte cannot.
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
}
