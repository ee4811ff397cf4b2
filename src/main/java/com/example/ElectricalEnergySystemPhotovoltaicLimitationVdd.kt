package com.example

/**
 * The photovoltaic feed-in limitation: limit (%), how it is activated and whether it is static or
 * dynamic.
 */
class ElectricalEnergySystemPhotovoltaicLimitationVdd : BaseStruct() {
    override val address: Int get() = DataPointId.ElectricalEnergySystemPhotovoltaicLimitation.value

    var limit by Unsigned8()
    var activation by Enum8(FeedInLimitationPoint.Activation.values())
    var limitType by Enum8(FeedInLimitationPoint.LimitType.values())
}
