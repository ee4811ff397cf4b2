/*
 * Shows the fuel cell deairing progress as a count-up timer and then a success or error result,
 * with a bottom action button that stays disabled until a result is shown. The presenter is
 * attached in onViewCreated and calls back through updateTimer, showDeairingCompleted and
 * showError. A click on the enabled button calls presenter.showResult, and pausing the fragment
 * cancels the timer.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.annotation.MainThread
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.domain.exception.ReportableException
import com.zenbetor.vizard.presentation.databinding.FragmentFcDeairingBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.CountTimerView
import java.util.concurrent.TimeUnit

class FuelCellDeairingFragment :
    BasePresenterFragment<FuelCellDeairingPresenter>(R.layout.fragment_fc_deairing), DeairingView {

    override val wizardScreen = WizardScreen.FC_DEAIRING

    private lateinit var resultView: ResultView

    private val binding by viewBinding(FragmentFcDeairingBinding::bind)

    companion object {

        fun newInstance(
            screenIndex: Int,
            screenCount: Int
        ) = FuelCellDeairingFragment().apply { applyScreenNumbers(screenIndex, screenCount) }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        setupResultView()
    }

    private fun setupResultView() {
        binding.bottomSheet.apply {
            isActionButtonEnabled = false
            setOnActionButtonClickListener {
                presenter.showResult()
            }
        }
        // resultView is only created when the fragment has a context, and the result methods read
        // it, so they depend on this having run.
        context?.run {
            resultView = ResultView(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the running timer when the fragment pauses; only a later updateTimer call starts
        // it again.
        stopTimer()
    }

    @MainThread
    override fun updateTimer(timer: Timeout) {
        binding.timerView.apply {
            // Counts up from zero, while the description shows the timeout in whole minutes:
            // 150000 ms becomes 2, because toMinutes truncates.
            direction = CountTimerView.Direction.COUNT_UP
            start(timer, 0)
        }

        binding.spinnerDescription.text = getString(
            R.string.screen_fuel_cell_deairing_spinner_description,
            TimeUnit.MILLISECONDS.toMinutes(timer.durationMillis)
        )
    }

    override fun showDeairingCompleted() {
        binding.apply {
            resultView.showSuccess(
                resultContainer,
                messageRes = R.string.screen_fuel_cell_deairing_completed_description,
                titleRes = R.string.screen_fuel_cell_deairing_completed_title
            )
            bottomSheet.apply {
                // Same button and listener as before, relabelled to continue; a click still calls
                // presenter.showResult.
                setActionButtonText(getString(R.string.common_continue_button))
                isActionButtonEnabled = true
            }
        }
    }

    override fun showError(
        exception: ReportableException,
        message: String?
    ) {
        binding.apply {
            // A crashed fuel cell leaves this screen for the action-required screen instead of
            // showing the error in place.
            if (exception is ReportableException.FuelCell.FuelCellCrashed) {
                // resource ids passed as decimal strings
                navigateTo(
                    WizardScreen.ACTION_REQUIRED,
                    0,
                    0,
                    "2131821739",
                    "2131821737",
                    "2131165398",
                    "2131821738"
                )
            } else {
                // Other errors are shown in place with a finish button, which also calls
                // presenter.showResult.
                resultView.showException(
                    resultContainer,
                    exception,
                    message
                )
                bottomSheet.apply {
                    setActionButtonText(getString(R.string.common_finish_button))
                    isActionButtonEnabled = true
                }
            }
        }
    }

    private fun stopTimer() {
        binding.timerView.cancelTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
