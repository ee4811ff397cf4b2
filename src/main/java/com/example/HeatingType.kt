/*
 * Lists the heating types on which the circuit setup screen's rows depend.
 */
package com.example

enum class HeatingType {
    NONE,
    REGULAR,
    HEAT_ONLY,
    CENTRAL_HEATING
}
