/*
 * Serializable holder for four meter ids, each 0 by default, and for the set of selected exchange
 * meters.
 */
package com.example

import java.io.Serializable
import java.util.EnumSet

class ExchangeMeterConfig : Serializable {

    var meterOneId = 0

    var meterTwoId = 0

    var meterThreeId = 0

    var meterFourId = 0

    /**
     * EnumSet starts empty and iterates in ExchangeMeter declaration order, whatever order the
     * meters are added in.
     */
    var exchangeMeters: MutableSet<ExchangeMeter> = EnumSet.noneOf(ExchangeMeter::class.java)

    enum class ExchangeMeter {
        GRID_EXCHA_METER,
        MBUS_ENERG_METER_ONE,
        MBUS_ENERG_METER_TWO,
        MBUS_ENERG_METER_THREE,
        MBUS_ENERG_METER_FOUR,
        MBUS_ENERG_METER_FIVE,
        MBUS_ENERG_METER_SIX,
        MBUS_ENERG_METER_SEVEN
    }
}
