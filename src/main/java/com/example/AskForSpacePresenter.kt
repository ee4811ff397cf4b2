/*
 * Shows a yes/no dialog asking whether minimum space is available, then continues the device flow
 * or stops it. getRadioItems and onContinueClicked both read getSelectedOption, so the checked
 * option is the one acted on. Yes saves the answer and moves on. No opens an error dialog whose
 * buttons are handled in onDialogButtonClicked.
 */
package com.example

import com.example.DialogView.DialogButton
import com.zenbetor.vizard.presentation.release.R

class AskForSpacePresenter(
    private val deviceType: DeviceType2,
    private val saveChecklistMinimumSpaceUseCase: SaveChecklistMinimumSpaceUseCase,
) : DialogPresenter<AskForSpaceView>() {
    private val screenKey = "ask_for_space_screen"

    override fun onContinueClicked() {
        val selectedOption = getSelectedOption()
        if (selectedOption == MINIMUM_SPACE) {
            showSpaceConfirmation()
            return
        }

        if (selectedOption == NO_SPACE) {
            view.showDialog(
                titleId = R.string.common_error_commissioning_impossible,
                positiveButtonTextId = R.string.common_ok,
                negativeButtonTextId = R.string.common_exit_commissioning
            )
            return
        }

        // Reached for any selection other than 1 or 0, where error() throws IllegalStateException.
        error("Continue clicked without any option selected!")
    }

    /**
     * Handles the buttons of the commissioning-impossible dialog: positive shows the view's error,
     * negative finishes the view, and any other button is ignored.
     */
    override fun onDialogButtonClicked(button: DialogButton) {
        when (button) {
            DialogButton.POSITIVE -> view.showError()
            DialogButton.NEGATIVE -> view.finish()
            else -> return
        }
    }

    override fun getScreenKey(): String = screenKey

    override fun getRadioItems(): List<RadioItem> {
        val selectedOption = getSelectedOption()
        return listOf(
            RadioItem(
                titleId = R.string.common_yes,
                value = MINIMUM_SPACE,
                isChecked = selectedOption == MINIMUM_SPACE
            ),
            RadioItem(
                titleId = R.string.common_no,
                value = NO_SPACE,
                isChecked = selectedOption == NO_SPACE
            ),
        )
    }

    private fun showSpaceConfirmation() {
        // Saves true as the minimum-space answer, and moves on to the next step for deviceType
        // only from the onSuccess callback.
        saveChecklistMinimumSpaceUseCase.run(
            params = true,
            onSuccess = {
                proceedWith(deviceType)
            },
        )
    }

    private companion object {
        const val MINIMUM_SPACE = 1
        const val NO_SPACE = 0
    }
}
