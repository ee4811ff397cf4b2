/*
 * Declares three constants, OFF, ON and OUT_OF_RANGE, in that ordinal order.
 */
package com.example

enum class ToggleState {
    OFF, ON, OUT_OF_RANGE
}
