package com.example

/**
 * The boiler's flue system: one boiler on its own flue, or several boilers on a shared one
 * (the device value [ExhaustPipeTypeStruct] keeps it in the same order).
 */
enum class ExhaustPipeSystem {
    SINGLE_SYSTEM,
    MULTI_SYSTEM
}
