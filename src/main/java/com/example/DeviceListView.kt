/*
 * Screen contract for a device list that adds loading, listing and per-spare-part display and
 * enable calls to wizard navigation.
 */
package com.example

interface DeviceListView : WizardNavigator {

    fun showDeviceInfo(sparePart: SparePart)

    fun setDeviceEnabled(isEnabled: Boolean, sparePart: SparePart)

    fun showLoading()

    fun hideLoading()

    fun showDevices(devices: List<WizardStepItem>)
}
