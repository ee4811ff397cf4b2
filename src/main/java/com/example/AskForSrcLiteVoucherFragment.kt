package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/**
 * Asks whether a voucher unlocks the climate sensor function of a boiler that lacks it
 * (ASK_FOR_SRC_LITE_VOUCHER): "Yes" leads to the voucher's screen, "No" past it.
 */
class AskForSrcLiteVoucherFragment : ScreenFragment<DialogView, AskForSrcLiteVoucherPresenter>() {

    override val wizardScreen = WizardScreen.ASK_FOR_SRC_LITE_VOUCHER

    override val titleRes = R.string.screen_ask_for_src_lite_voucher_title

    override val descriptionRes: Int? = R.string.screen_ask_for_src_lite_voucher_description

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int) =
            AskForSrcLiteVoucherFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
