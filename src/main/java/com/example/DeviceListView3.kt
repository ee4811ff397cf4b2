/*
 * The screen that lists remote controls for a device type.
 */
package com.example

import com.example.HeatingConfig.RemoteControl

interface DeviceListView3 : WizardNavigator {
    fun setProgressVisible(isVisible: Boolean)
    fun showDevices(devices: List<RemoteControl>, deviceType: DeviceType2)
}
