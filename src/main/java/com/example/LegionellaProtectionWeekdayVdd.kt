package com.example

/**
 * The weekday of the legionella protection run.
 */
@Feature(FeatureId.LEGIONELLA_PROTECTION_WEEKDAY)
class LegionellaProtectionWeekdayVdd : BaseStruct() {
    var weekday: Short by Unsigned8()
}
