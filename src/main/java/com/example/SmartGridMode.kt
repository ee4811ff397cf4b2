/*
 * Enumerates the three smart grid operating modes, in a fixed order.
 */
package com.example

enum class SmartGridMode {
    NO_FUNCTION,
    GRID_LOCK,
    SMART_GRID_READY
}
