/*
 * View contract for device info and connection setup, plus wizard navigation.
 */
package com.example

interface CommissioningView2 : WizardNavigator {
    fun setDeviceInfo(deviceInfo: Country?)

    fun setConnectionListener(device: DeviceRelease)
}
