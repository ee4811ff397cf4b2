package com.example

import android.content.Context
import com.zenbetor.vizard.domain.WizardScreen

class DeviceSetupPresenter(context: Context, val deviceType: DeviceType):BasePresenter<ActionableView>(){

    var selectedOption: OptionAdapter.OptionType? = null

    /**
     * Only option ONE continues device setup; no selection or any other option goes to FINISH.
     */
    fun onContinue() {
        if (selectedOption == OptionAdapter.OptionType.ONE) {
            navigateToDeviceSetup(deviceType = deviceType)
        } else {
            view.navigateTo(WizardScreen.FINISH, 0, 0)
        }
    }

    fun onRadioSelected(radioItem: OptionItem<OptionAdapter.OptionType>) {
        selectedOption = radioItem.value
        view.refreshContent()
    }
}
