package com.example

/**
 * The time of day the legionella protection run starts.
 */
@Feature(FeatureId.LEGIONELLA_PROTECTION_START_TIME)
class LegionellaProtectionStartTimeVdd : BaseStruct() {
    var hours: Short by Unsigned8()
    var minutes: Short by Unsigned8()
}
