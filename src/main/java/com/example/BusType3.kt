/*
 * Internal set of bus kinds; each constant's ordinal follows declaration order, so inserting or
 * reordering constants shifts the ordinals.
 */
package com.example

internal enum class BusType3 {
    OwnBus,
    PlusBus,
    CanInternal,
    CanExternal,
    InternalUart,
    Zigbee,
    CanRaw,
    Unkown,
    ModBus,
    EEBUS,
    PlusBusTwo,
    ISquaredCBus,
    HemsBus
}
