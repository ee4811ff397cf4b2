/*
 * Records the quantity picked from a radio list and refreshes the view; on continue it either
 * calls navigateToDeviceSetup or sends the view to the wizard's finish screen.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.domain.WizardScreen

class DeviceSetupPresenter(context: Context, val deviceType: DeviceType2):BasePresenter<ActionableView>(){

    var selectedOption: RadioListAdapter.Quantity? = null

    fun onContinue() {
        // Null, meaning nothing picked, also goes to FINISH.
        if (selectedOption == RadioListAdapter.Quantity.ONE) {
            navigateToDeviceSetup(deviceType = deviceType)
        } else {
            view.navigateTo(WizardScreen.FINISH, 0, 0)
        }
    }

    fun onRadioSelected(radioItem: RadioItem2<RadioListAdapter.Quantity>) {
        selectedOption = radioItem.value
        view.refreshContent()
    }
}
