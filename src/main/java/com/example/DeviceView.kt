/*
 * Contract for a device screen: its type, function tiles, details, loading and error states.
 */
package com.example

interface DeviceView: BaseView {

    fun showDeviceType(deviceType: DeviceType)

    fun showFunctions(dataSource: List<SrcLiteTileModel>)

    fun showLoading()

    fun hideLoading()

    fun showDeviceDetails(deviceType: DeviceType, isItemEditsLocked: Boolean)

    fun showErrorState()
}
