package com.example

import androidx.core.os.bundleOf
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.finish.FinishPresenter

/**
 * Asks after a commissioning whether the installation is registered now (its registration starts)
 * or not (the commissioning ends).
 */
class StartInstallationRegistrationFragment :
    ScreenFragment<FuelCellEventListener, InstallationRegistrationPresenter>(), FuelCellEventListener {

    override val wizardScreen: WizardScreen = WizardScreen.START_INSTALLATION_REGISTRATION

    override val titleRes: Int = R.string.screen_start_installation_registration_title

    /** How the commissioning before this screen ended; FINISH when not given. */
    val result: FinishPresenter.Result
        get() = arguments?.getSerializable(ARG_RESULT) as? FinishPresenter.Result ?: FinishPresenter.Result.FINISH

    companion object {
        private const val ARG_RESULT = "result"

        fun newInstance(screenNumber: Int, screenCount: Int, result: FinishPresenter.Result?) =
            StartInstallationRegistrationFragment().apply {
                applyScreenNumbers(screenNumber, screenCount)
                arguments = (arguments ?: bundleOf()).apply { putSerializable(ARG_RESULT, result) }
            }
    }
}
