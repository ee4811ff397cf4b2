/*
 * Lists five operating phases; the two stops differ in forced cooling.
 */
package com.example

enum class OperatingPhase2 {
    STANDBY,
    STARTUP,
    GENERATION,
    STOP_WITHOUT_FORCED_COOLING,
    STOP_WITH_FORCED_COOLING;
}
