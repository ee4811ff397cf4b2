/*
 * Holds thirty numbered nullable integer settings plus enabled and ready flags. Every setting
 * starts at 0 rather than null, and both flags start false. The class is open, so other types can
 * extend it with further fields.
 */
package com.example

open class DeviceSettings {
    var setting01: Int? = 0
    var setting02: Int? = 0
    var setting03: Int? = 0
    var setting04: Int? = 0
    var setting05: Int? = 0
    var setting06: Int? = 0
    var setting07: Int? = 0
    var setting08: Int? = 0
    var setting09: Int? = 0
    var setting10: Int? = 0
    var setting11: Int? = 0
    var setting12: Int? = 0
    var setting13: Int? = 0
    var setting14: Int? = 0
    var setting15: Int? = 0
    var setting16: Int? = 0
    var setting17: Int? = 0
    var setting18: Int? = 0
    var setting19: Int? = 0
    var setting20: Int? = 0
    var setting21: Int? = 0
    var setting22: Int? = 0
    var setting23: Int? = 0
    var setting24: Int? = 0
    var setting25: Int? = 0
    var setting26: Int? = 0
    var setting27: Int? = 0
    var setting28: Int? = 0
    var setting29: Int? = 0
    var setting30: Int? = 0
    var enabled: Boolean = false
    var ready: Boolean = false
}
