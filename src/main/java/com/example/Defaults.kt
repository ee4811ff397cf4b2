/*
 * Adds four mutable integer fields to DeviceStatusState, all starting at zero.
 */
package com.example

open class Defaults : DeviceStatusState() {
    var top = 0
    var left = 0
    var bottom = 0
    var right = 0
}
