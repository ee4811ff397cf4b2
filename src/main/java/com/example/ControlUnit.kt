/*
 * Declares two constants, FEMALE_OPTION and MALE_OPTION, visible only within this module.
 */
package com.example

internal enum class ControlUnit {
    FEMALE_OPTION,
    MALE_OPTION
}
