package com.example

import com.zenbetor.vizard.presentation.release.R

/**
 * Yes/No step on whether the outdoor unit's ambient conditions are kept. The answer is kept in the
 * run's checklist (the report shows it), then the wizard goes on.
 */
class AskForOutdoorConditionsPresenter(
    private val deviceType: DeviceType2,
    private val saveChecklistUseCase: SaveChecklistUseCase,
) : DialogPresenter<DialogView>() {

    override fun getScreenKey(): String = "ask_for_outdoor_conditions_screen"

    override fun getRadioItems(): List<RadioItem> = listOf(
        RadioItem(titleId = R.string.common_yes, value = CONDITIONS_KEPT, isChecked = getSelectedOption() == CONDITIONS_KEPT),
        RadioItem(titleId = R.string.common_no, value = CONDITIONS_NOT_KEPT, isChecked = getSelectedOption() == CONDITIONS_NOT_KEPT),
    )

    override fun onContinueClicked() {
        val kept = when (getSelectedOption()) {
            CONDITIONS_KEPT -> true
            CONDITIONS_NOT_KEPT -> false
            else -> error("Continue clicked without any option selected!")
        }
        saveChecklistUseCase.run(params = kept, onSuccess = { proceedWith(deviceType) })
    }

    private companion object {
        const val CONDITIONS_KEPT = 1
        const val CONDITIONS_NOT_KEPT = 0
    }
}
