/*
 * Struct bound to EXHAUST_PIPE_LENGTH, holding an unsigned 16-bit length and an 8-bit enum for the
 * pipe type.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.EXHAUST_PIPE_LENGTH)
class ExhaustPipeLength : BaseStruct() {
    var length by Unsigned16()
    var exhaustPipeType: ExhaustPipeType by Enum8(ExhaustPipeType.values())

    /**
     * Declaration order fixes the values() array passed to Enum8.
     */
    enum class ExhaustPipeType {
        NOTHING,

        SIXTY_MILLIMETER_INDOOR_AIR_INTAKE,

        SIXTY_ONE_HUNDRED_MILLIMETER_OUTDOOR_AIR_INTAKE,

        EIGHTY_MILLIMETER_INDOOR_AIR_INTAKE,

        EIGHTY_ONE_HUNDRED_TWENTY_FIVE_MILLIMETER_OUTDOOR_AIR_INTAKE,
    }
}
