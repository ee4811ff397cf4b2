/*
 * Declares a struct with one set-valued channel field, backed by a BitEnumSet delegate that
 * receives every enum constant and the width 8.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

class ChannelUnionStruct : Struct() {
    var channel: Set<ChannelUnionTypeParam> by BitEnumSet(ChannelUnionTypeParam.values(), ChannelUnionTypeParam::class.java, 8)

    /**
     * values() returns these constants in declaration order, so reordering them changes what
     * BitEnumSet receives.
     */
    enum class ChannelUnionTypeParam {
        HEATING,
        COOLING,
        VENTING,
        RESERVED_4,
        RESERVED_5,
        RESERVED_6,
        RESERVED_7,
        RESERVED_8
    }
}
