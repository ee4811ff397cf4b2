package com.example

/**
 * The battery's maximum recharge power (W).
 */
class MaximumRechargePowerVdd : BaseStruct() {
    override val address: Int get() = DataPointId.MaximumRechargePower.value

    var value by Unsigned16()
}
