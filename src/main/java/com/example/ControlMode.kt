/*
 * Two control modes a ComponentState can carry, declared as MODULATION then ON_OFF.
 */
package com.example

enum class ControlMode {
    MODULATION,
    ON_OFF
}
