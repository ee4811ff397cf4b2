/*
 * Calls the connected screen makes for progress, content, the device picture and serial number,
 * navigation, and one dialog per problem found.
 */
package com.example

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The connected screen as [DeviceConnectedPresenter] drives it.
 */
interface DeviceConnectedView : WizardNavigator {
    fun setLoading(isLoading: Boolean)
    fun showProgress()
    fun showContent()
    fun showConnectedLayout()
    fun showHeaderImage(@DrawableRes imageResId: Int)
    /** The serial number read from the device, under [textResId]. */
    fun showConnectionFooter(serialNumber: String, @StringRes textResId: Int)
    fun enableActionButton()
    fun navigateBack()
    fun returnToPreviousScreen()
    fun showNarrowbandUsageNotice()
    fun showModulationNotSupportedDialog()
    /**
     * Shown when the connected device's type differs from the selected type.
     */
    fun showWrongDeviceDialog()
    fun showWrongSerialNumberDialog()
    fun showSoftwareUpdateRequiredDialog()
    fun showSrcNotSupportedDialog()
    fun showVicareThermostatUnavailableDialog()
    fun showSoftwareVersionError()
}
