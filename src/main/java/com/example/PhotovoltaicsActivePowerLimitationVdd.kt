package com.example

/**
 * The active power limitation set by the energy management: setpoint (%) and how long it lasts (s),
 * and the fallback used when it runs out.
 */
class PhotovoltaicsActivePowerLimitationVdd : BaseStruct() {
    override val address: Int get() = DataPointId.PhotovoltaicsActivePowerLimitation.value

    var setpoint by Unsigned8()
    var timeToLive by Unsigned16()
    var fallbackSetpoint by Unsigned8()
    var fallbackTimeToLive by Unsigned16()
}
