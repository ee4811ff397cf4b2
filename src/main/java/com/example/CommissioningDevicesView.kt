package com.example

/** The commissioning start screen: the devices to commission, the one to resume first. */
interface CommissioningDevicesView {
    fun showScreenItems(items: List<DeviceListItem>)

    fun showLoading()

    fun hideLoading()

    fun clearLoading()

    /** The licence could not be had for [deviceType]: the user is told so. */
    fun showLicenseDialog(deviceType: DeviceType2, isFirstRun: Boolean)

    /** The commissioning of [deviceType] goes on to its wizard. */
    fun showCommissioningScreen(deviceType: DeviceType2)
}
