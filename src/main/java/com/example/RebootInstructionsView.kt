package com.example

import androidx.annotation.DrawableRes

/**
 * The reboot instructions screen as [DeviceConnectionPresenter] drives it.
 */
interface RebootInstructionsView : WizardNavigator {
    fun setImage(@DrawableRes imageRes: Int)
}
