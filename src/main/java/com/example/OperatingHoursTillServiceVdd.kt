package com.example

/**
 * The operating hours left until the next service.
 */
@Feature(FeatureId.OPERATING_HOURS_TILL_SERVICE)
class OperatingHoursTillServiceVdd : BaseStruct() {
    var value: Int by Unsigned16()
}
