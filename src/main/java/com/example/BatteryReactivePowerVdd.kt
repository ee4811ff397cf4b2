package com.example

/**
 * The battery inverter's reactive power characteristic Q(U): four points of voltage ratio and
 * reactive power, and the capacitive point.
 */
class BatteryReactivePowerVdd : BaseStruct() {
    override val address: Int get() = DataPointId.BatteryReactivePower.value

    var voltageRatioPointOne by Unsigned16Divid100()
    var reactivePowerPointOne by Signed16Divid100()
    var voltageRatioPointTwo by Unsigned16Divid100()
    var reactivePowerPointTwo by Signed16Divid100()
    var voltageRatioPointThree by Unsigned16Divid100()
    var reactivePowerPointThree by Signed16Divid100()
    var voltageRatioPointFour by Unsigned16Divid100()
    var reactivePowerPointFour by Signed16Divid100()
    var capacitivePoint by Signed16Divid100()
}
