/*
 * Enumerates five operating phases, from STANDBY through MAINTENANCE.
 */
package com.example

enum class OperatingPhase {
    STANDBY,
    STARTUP,
    GENERATION,
    STOP,
    MAINTENANCE
}
