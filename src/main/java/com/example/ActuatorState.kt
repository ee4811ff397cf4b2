/*
 * Holds an actuator's on/off flag, target and current values, and an optional error type; toString
 * reports only the first two.
 */
package com.example

class ActuatorState {
    var active: Boolean = false
    var targetValue = 0
    var currentValue = 0
    /**
     * Null means no error type has been set, which is distinct from NO_ERROR.
     */
    var errorType: ErrorType? = null

    override fun toString(): String {
        return "active $active targetValue $targetValue"
    }

    enum class ErrorType {
        NO_ERROR,
        INTERRUPTION,
        SHORT_CIRCUIT,
        ELECTRICAL_FAULT,
        BLOCKED,
        NOT_AVAILABLE
    }
}
