package com.example

/** The SRC Lite start screen ([SrcLiteDevicesPresenter]): the devices to start the SRC Lite run on. */
interface SrcLiteDevicesView {
    fun showFunctions(devices: List<DeviceListItem>)
    fun showErrorState()
    fun showLoading()
    fun hideLoading()
    fun showLicenseDialog(deviceType: DeviceType2, firstRun: Boolean)
    fun showDeviceType(deviceType: DeviceType2)
}
