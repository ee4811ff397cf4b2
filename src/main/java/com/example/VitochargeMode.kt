/*
 * A two-constant enum, Nothing and Vitocharge, with ordinals 0 and 1.
 */
package com.example

enum class VitochargeMode {
    Nothing,
    Vitocharge
}
