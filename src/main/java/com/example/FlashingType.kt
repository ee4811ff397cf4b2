package com.example

/** The kinds of control unit a spare part replaces, each flashed by its own sequence. */
enum class FlashingType {
    HMU,
    BCU,
    HBMU
}
