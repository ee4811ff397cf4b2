package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

/**
 * A supply channel of an apartment or room: the circuit that supplies it and its operating modes.
 */
class SupplyChannelStruct : Struct() {
    enum class ChannelType {
        NOTHING,
        DIRECT_HEATING_CIRCUIT,
        MIXER_ONE_CIRCUIT,
        MIXER_TWO_CIRCUIT,
        MIXER_THREE_CIRCUIT,
        MIXER_FOUR_CIRCUIT
    }

    var type by Enum8(ChannelType.values())
    var union by Inner(ChannelUnionStruct())
}
