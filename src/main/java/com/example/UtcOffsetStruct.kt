/*
 * Holds an offset from Coordinated Universal Time as one enumerated field, read and written
 * through an Enum8WithMapper delegate over the UtcOffset entries. Each entry's code counts
 * half-hour steps from UTC, so the range -12:00 to +12:00 fits in codes -24 through 24. Two
 * reserved codes lie outside that range.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

/**
 * Marks the structure with the UNIVERSAL_TIME_COORDINATED_OFFSET feature id.
 */
@Feature(FeatureId.UNIVERSAL_TIME_COORDINATED_OFFSET)
class UtcOffsetStruct: BaseStruct() {

    /**
     * Declared var so the offset can be assigned as well as read; the delegate receives the full
     * entry list with UTC as its second argument.
     */
    var offset by Enum8WithMapper(UtcOffset.values(), UtcOffset.UTC)

    /**
     * Worked example: UTC_PLUS_55 has code 0x0B, which is 11, and 11 times 30 minutes gives +5:30;
     * UTC_MINUS_35 has code -7, giving -3:30. Codes rise in steps of one, and the hexadecimal
     * literals are just the integers 1 through 25.
     */
    enum class UtcOffset(override val value: Int) : Struct.EnumMapper<UtcOffset> {
        // RESERVED's -128 is the smallest signed 8-bit value and RESERVED_TWO's 25 is one step
        // past +12:00; neither matches a listed offset.
        RESERVED(-128),
        /**
         * -12:00
         */
        UTC_MINUS_12(-24),
        /**
         * -11:30
         */
        UTC_MINUS_115(-23),
        /**
         * -11:00
         */
        UTC_MINUS_11(-22),
        /**
         * -10:30
         */
        UTC_MINUS_105(-21),
        /**
         * -10:00
         */
        UTC_MINUS_10(-20),
        /**
         * -9:30
         */
        UTC_MINUS_95(-19),
        /**
         * -9:00
         */
        UTC_MINUS_9(-18),
        /**
         * -8:30
         */
        UTC_MINUS_85(-17),
        /**
         * -8:00
         */
        UTC_MINUS_8(-16),
        /**
         * -7:30
         */
        UTC_MINUS_75(-15),
        /**
         * -7:00
         */
        UTC_MINUS_7(-14),
        /**
         * -6:30
         */
        UTC_MINUS_65(-13),
        /**
         * -6:00
         */
        UTC_MINUS_6(-12),
        /**
         * -5:30
         */
        UTC_MINUS_55(-11),
        /**
         * -5:00
         */
        UTC_MINUS_5(-10),
        /**
         * -4:30
         */
        UTC_MINUS_45(-9),
        /**
         * -4:00
         */
        UTC_MINUS_4(-8),
        /**
         * -3:30
         */
        UTC_MINUS_35(-7),
        /**
         * -3:00
         */
        UTC_MINUS_3(-6),
        /**
         * -2:30
         */
        UTC_MINUS_25(-5),
        /**
         * -2:00
         */
        UTC_MINUS_2(-4),
        /**
         * -1:30
         */
        UTC_MINUS_15(-3),
        /**
         * -1:00
         */
        UTC_MINUS_1(-2),
        /**
         * -0:30
         */
        UTC_MINUS_05(-1),
        /**
         * ±00:00
         */
        UTC(0),
        /**
         * +0:30
         */
        UTC_PLUS_05(0x01),
        /**
         * +1:00
         */
        UTC_PLUS_1(0x02),
        /**
         * +1:30
         */
        UTC_PLUS_15(0x03),
        /**
         * +2:00
         */
        UTC_PLUS_2(0x04),
        /**
         * +2:30
         */
        UTC_PLUS_25(0x05),
        /**
         * +3:00
         */
        UTC_PLUS_3(0x06),
        /**
         * +3:30
         */
        UTC_PLUS_35(0x07),
        /**
         * +4:00
         */
        UTC_PLUS_4(0x08),
        /**
         * +4:30
         */
        UTC_PLUS_45(0x09),
        /**
         * +5:00
         */
        UTC_PLUS_5(0x0A),
        /**
         * +5:30
         */
        UTC_PLUS_55(0x0B),
        /**
         * +6:00
         */
        UTC_PLUS_6(0x0C),
        /**
         * +6:30
         */
        UTC_PLUS_65(0x0D),
        /**
         * +7:00
         */
        UTC_PLUS_7(0x0E),
        /**
         * +7:30
         */
        UTC_PLUS_75(0x0F),
        /**
         * +8:00
         */
        UTC_PLUS_8(0x10),
        /**
         * +8:30
         */
        UTC_PLUS_85(0x11),
        /**
         * +9:00
         */
        UTC_PLUS_9(0x12),
        /**
         * +9:30
         */
        UTC_PLUS_95(0x13),
        /**
         * +10:00
         */
        UTC_PLUS_10(0x14),
        /**
         * +10:30
         */
        UTC_PLUS_105(0x15),
        /**
         * +11:00
         */
        UTC_PLUS_11(0x16),
        /**
         * +11:30
         */
        UTC_PLUS_115(0x17),
        /**
         * +12:00
         */
        UTC_PLUS_12(0x18),
        RESERVED_TWO(0x19),
    }
}
