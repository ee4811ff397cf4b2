/*
 * Lists three states: OFF, ON and OUT_OF_RANGE.
 */
package com.example

enum class RangeState {
    OFF,
    ON,
    OUT_OF_RANGE
}
