package com.example

import com.example.DialogScreen.DialogAction

/**
 * The OTX dialog screen: a question with yes, no, previous and next.
 */
class WizardDialogFragment : OtxScreenFragment<DialogScreen, DialogAction>() {

    override fun drawScreen(screen: DialogScreen) {
        label(screen.dialogLabel)
        button(screen.yesButton, DialogAction.YesAction)
        button(screen.noButton, DialogAction.NoAction)
        button(screen.previousButton, DialogAction.PreviousAction)
        button(screen.nextButton, DialogAction.NextAction)
    }

    companion object {
        fun newInstance() = WizardDialogFragment()
    }
}
