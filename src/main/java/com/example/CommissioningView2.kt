package com.example

/**
 * Implementers must also fulfil WizardNavigator alongside these two setters.
 */
interface CommissioningView : WizardNavigator {
    fun setDeviceInfo(deviceInfo: DeviceTypeV2)

    fun setDeviceType(deviceType: DeviceType)
}
