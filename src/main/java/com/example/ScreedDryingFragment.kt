/*
 * A wizard step that reports SCREED_DRYING as its screen, along with fixed title and description
 * strings. Factory.newInstance creates it and applies the screen number and count.
 */
package com.example

import androidx.annotation.StringRes
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

class ScreedDryingFragment  : ScreenFragment<DialogView, ScreedDryingPresenter>() {

    override val wizardScreen = WizardScreen.SCREED_DRYING

    @StringRes
    override val titleRes = R.string.screen_screed_drying_title
    @StringRes
    override val descriptionRes: Int? = R.string.screen_screed_drying_description

    companion object Factory {
        fun newInstance(screenNumber: Int, screenCount: Int): ScreedDryingFragment =
            ScreedDryingFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
