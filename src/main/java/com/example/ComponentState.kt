/*
 * Mutable holder pairing a usage status with an optional control mode, starting as NOT_USABLE with
 * no mode.
 */
package com.example

class ComponentState(status: UsageStatus = UsageStatus.NOT_USABLE, mode: ControlMode? = null) {
    var status: UsageStatus = status

    var mode: ControlMode? = mode
}
