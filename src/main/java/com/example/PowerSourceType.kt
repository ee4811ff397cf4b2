/*
 * Lists power source kinds, with ordinals in the order Nothing, Hybrid, Photovoltaic, Battery.
 */
package com.example

internal enum class PowerSourceType {
    Nothing, Hybrid, Photovoltaic, Battery
}
