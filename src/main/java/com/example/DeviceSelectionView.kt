/*
 * View contract for device selection, adding device-type and device-list display calls to
 * WizardNavigator.
 */
package com.example

interface DeviceSelectionView : WizardNavigator {
    fun showSelectedDeviceType(deviceType: DeviceType2)
    fun showDevices(devices: List<RegisteredDeviceItem>)
    fun showDeviceType(deviceType: DeviceType2)
}
