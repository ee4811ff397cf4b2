/*
 * Feature struct for the function matrix: a set of meter flags followed by reserved, unsigned and
 * signed numeric fields, each bound through a delegate from the struct base.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.FUNCTION_MATRIX)
class FunctionMatrix : BaseStruct() {
    enum class MeterType {
        GRID_EXCHA_METER,
        MBUS_ENERG_METER_ONE,
        MBUS_ENERG_METER_TWO,
        MBUS_ENERG_METER_THREE,
        MBUS_ENERG_METER_FOUR,
        MBUS_ENERG_METER_FIVE,
        MBUS_ENERG_METER_SIX,
        MBUS_ENERG_METER_SEVEN
    }

    // Bit set over the eight meter flags
    var exchaMeter by BitEnumSet(MeterType.values(), MeterType::class.java, 8)

    var reserved by Unsigned8()

    var mBusHeatMeter by Unsigned32()

    var tempeSenso by Signed64()

    var otherSenso by Signed64()
}
