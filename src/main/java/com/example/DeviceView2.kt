/*
 * Declares screen callbacks for loading, error, empty and content states, a refreshing flag, and
 * showing one device's details.
 */
package com.example

interface DeviceView2 : WizardNavigator {
    fun showLoading()
    fun showError()
    fun showContent()
    fun hideContent()
    fun setRefreshing(isRefreshing: Boolean)
    fun showDevice(
        name: String,
        iconResId: Int,
        resourceId: Int,
        type: DisplayType,
        protocol: ServiceProcess,
    )
    fun showEmpty()
}
