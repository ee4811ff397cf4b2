package com.example

import com.zenbetor.vizard.presentation.release.R

/**
 * Yes/No step whose answer only chooses the way on: "Yes" goes to the next screen of the device's
 * wizard, "No" to the screen the wizard puts in its place (ASK_STARTUP_ROUTINE,
 * ASK_FOR_CHANGE_CONFIGURATION).
 */
class ProceedQuestionPresenter(
    private val deviceType: DeviceType2,
    private val screenKey: String,
) : DialogPresenter<DialogView>() {

    override fun getScreenKey(): String = screenKey

    override fun getRadioItems(): List<RadioItem> = listOf(
        RadioItem(titleId = R.string.common_yes, value = YES, isChecked = getSelectedOption() == YES),
        RadioItem(titleId = R.string.common_no, value = NO, isChecked = getSelectedOption() == NO),
    )

    override fun onContinueClicked() {
        when (getSelectedOption()) {
            YES -> proceedWith(deviceType)
            NO -> proceedWithYourself(deviceType)
            else -> error("Continue clicked without any option selected!")
        }
    }

    private companion object {
        const val YES = 1
        const val NO = 0
    }
}
