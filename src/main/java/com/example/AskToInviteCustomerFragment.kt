package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/** Asks whether the installation's owner is invited to it by e-mail or the fitter goes on alone. */
class AskToInviteCustomerFragment : ScreenFragment<DialogView, AskToInviteCustomerPresenter>() {

    override val wizardScreen: WizardScreen = WizardScreen.ASK_TO_INVITE_CUSTOMER

    override val titleRes: Int = R.string.ask_to_invite_customer_title

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int) =
            AskToInviteCustomerFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
