/*
 * Offers the PROFILES pairs as radio items whose value is each StepLevel's ordinal. On continue it
 * turns the selected ordinal back into its StepLevel and writes it with the use case. The button
 * is disabled while the write runs; an error enables it again and goes to showUnexpectedError,
 * while success proceeds with the device type.
 */
package com.example

import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.ScreedDryingContinueButton
import com.zenbetor.vizard.presentation.release.R

/**
 * The screed drying step: off or one of the six drying programs (diagrams); continue writes the
 * one picked into the device (its screed drying profile) and goes on.
 */
class ScreedDryingPresenter(
    private val deviceType: DeviceType2,
    private val saveScreedDryingProfileUseCase: SendHmuRequestUseCase
) : DialogPresenter<DialogView>() {

    override fun getScreenKey() = "screed_drying_screen"

    /**
     * An item is selected when its ordinal equals the presenter's selected option; with no
     * selection, none is.
     */
    override fun getRadioItems(): List<RadioItem> = PROFILES.map { (profile, title) ->
        RadioItem(title, profile.ordinal, getSelectedOption() == profile.ordinal)
    }

    override fun onContinueClicked() {
        // values()[ordinal] gives back the same constant, e.g. TWO's ordinal yields TWO; with no
        // selection the click does nothing.
        val profile = StepLevel.values()[getSelectedOption() ?: return]
        ScreedDryingContinueButton.track()
        view.setProcessing(true)
        execute(saveScreedDryingProfileUseCase, profile, onError = {
            view.setProcessing(false)
            showUnexpectedError(it)
        }, onComplete = { proceedWith(deviceType) })
    }

    private companion object {
        val PROFILES = listOf(
            StepLevel.OFF to R.string.screen_screed_drying_selection_list_item_off,
            StepLevel.ONE to R.string.screen_screed_drying_selection_list_item_diagram_one,
            StepLevel.TWO to R.string.screen_screed_drying_selection_list_item_diagram_two,
            StepLevel.THREE to R.string.screen_screed_drying_selection_list_item_diagram_three,
            StepLevel.FOUR to R.string.screen_screed_drying_selection_list_item_diagram_four,
            StepLevel.FIVE to R.string.screen_screed_drying_selection_list_item_diagram_five,
            StepLevel.SIX to R.string.screen_screed_drying_selection_list_item_diagram_six
        )
    }
}
