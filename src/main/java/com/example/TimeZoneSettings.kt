/*
 * Stores a time zone as an enum whose value is the UTC offset in tenths of an hour, and converts
 * between that enum and an offset in hours.
 */
package com.example

import java.io.Serializable

class TimeZoneSettings : Serializable {

    var timeZone = TimeZoneOffset.UTC

    /**
     * Divides by 10.0, so UTC_PLUS_55 (55) gives 5.5 and UTC_MINUS_115 (-115) gives -11.5.
     */
    val offsetHours: Double
        get() = timeZone.value / 10.0

    enum class TimeZoneOffset private constructor(val value: Int) {

        RESERVED(-128),
        UTC_MINUS_12(-120),
        UTC_MINUS_115(-115),
        UTC_MINUS_11(-110),
        UTC_MINUS_105(-105),
        UTC_MINUS_10(-100),
        UTC_MINUS_95(-95),
        UTC_MINUS_9(-90),
        UTC_MINUS_85(-85),
        UTC_MINUS_8(-80),
        UTC_MINUS_75(-75),
        UTC_MINUS_7(-70),
        UTC_MINUS_65(-65),
        UTC_MINUS_6(-60),
        UTC_MINUS_55(-55),
        UTC_MINUS_5(-50),
        UTC_MINUS_45(-45),
        UTC_MINUS_4(-40),
        UTC_MINUS_35(-35),
        UTC_MINUS_3(-30),
        UTC_MINUS_25(-25),
        UTC_MINUS_2(-20),
        UTC_MINUS_15(-15),
        UTC_MINUS_1(-10),
        UTC_MINUS_05(-5),
        UTC(0),
        UTC_PLUS_05(5),
        UTC_PLUS_1(10),
        UTC_PLUS_15(15),
        UTC_PLUS_2(20),
        UTC_PLUS_25(25),
        UTC_PLUS_3(30),
        UTC_PLUS_35(35),
        UTC_PLUS_4(40),
        UTC_PLUS_45(45),
        UTC_PLUS_5(50),
        UTC_PLUS_55(55),
        UTC_PLUS_6(60),
        UTC_PLUS_65(65),
        UTC_PLUS_7(70),
        UTC_PLUS_75(75),
        UTC_PLUS_8(80),
        UTC_PLUS_85(85),
        UTC_PLUS_9(90),
        UTC_PLUS_95(95),
        UTC_PLUS_10(100),
        UTC_PLUS_105(105),
        UTC_PLUS_11(110),
        UTC_PLUS_115(115),
        UTC_PLUS_12(120),
        /**
         * Shares value 25 with UTC_PLUS_25, so fromOffset(2.5) returns the earlier UTC_PLUS_25 and
         * never this constant.
         */
        RESERVED_TWO(25);
    }

    companion object TimeZoneFactory {

        fun fromOffset(offset: Double): TimeZoneOffset {
            // Searches in declaration order using exact Double equality; an offset that matches no
            // constant, such as 3.25, falls back to UTC.
            return TimeZoneOffset.values().firstOrNull{ it.value / 10.0 == offset} ?: TimeZoneOffset.UTC
        }
    }
}
