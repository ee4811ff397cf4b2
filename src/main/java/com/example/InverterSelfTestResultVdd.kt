package com.example

import com.zenbetor.vicommunication.util.Struct

/**
 * One inverter self-test result (index 0 to 2): the test's identifier and revision and, for each
 * limit checked, the measured value, the cut-off limit, value and time, and its state.
 */
class InverterSelfTestResultVdd(index: Int = 0) : BaseStruct() {
    private val block = index

    var identifier by Unsigned8()
    var revision by Unsigned8()
    var upperVoltageLimit by Inner(LimitStruct())
    var lowerVoltageLimit by Inner(LimitStruct())
    var upperFrequencyLimit by Inner(LimitStruct())
    var lowerFrequencyLimit by Inner(LimitStruct())
    var upperTemperatureLimit by Inner(LimitStruct())
    var lowerTemperatureLimit by Inner(LimitStruct())
    var upperEfficiencyLimit by Inner(LimitStruct())
    var lowerEfficiencyLimit by Inner(LimitStruct())
    var upperSupplyVoltageLimit by Inner(LimitStruct())
    var lowerSupplyVoltageLimit by Inner(LimitStruct())

    override val address: Int get() = DATA_POINTS[block].value

    class LimitStruct : Struct() {
        var measuredValue by Signed32Divid1000()
        var cutOffLimit by Signed32Divid1000()
        var cutOffValue by Signed32Divid1000()
        var cutOffTime by Unsigned16()
        var status by Enum8(RunStatus.values())
    }

    companion object {
        private val DATA_POINTS = arrayOf(
            DataPointId.InverterSelfTestResultOne,
            DataPointId.InverterSelfTestResultTwo,
            DataPointId.InverterSelfTestResultThree,
        )
    }
}
