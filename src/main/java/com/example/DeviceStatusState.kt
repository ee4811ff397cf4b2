/*
 * Open, mutable holder of device status values on top of DeviceSettings; every number starts at
 * zero and every flag at false.
 */
package com.example

open class DeviceStatusState : DeviceSettings() {

    var mode: Int = 0

    var temperatureLevel: Int = 0

    var heatingEnabled: Boolean = false

    var waterEnabled: Boolean = false

    var coolingEnabled: Boolean = false

    var alarmActive: Boolean = false

    var errorCode: Int = 0

    var setpoint: Int = 0

    var pressureLevel: Int = 0

    var flowLevel: Int = 0

    var fanSpeed: Int = 0

    var sensorCount: Int = 0

    var retryCount: Int = 0
}
