/*
 * Fragment showing the inverter self-test's progress and result, driven by three
 * RunSelfTestViewModel flows. statusStates updates the progress bar or the result text, uiStates
 * enables and wires the action and retry buttons, and effects triggers navigation or closing.
 * Button taps go back to the view model as ViewCommands.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.example.RunSelfTestViewModel.ViewCommand
import com.example.RunSelfTestViewModel.ViewEffect
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentRunSelfTestBinding
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The inverter's self-test while it runs ([RunSelfTestViewModel]): its progress, then its result
 * (success, or the inverter's error with a retry); the result's action keeps the report and goes on.
 */
class RunSelfTestFragment : BaseWizardFragment<RunSelfTestViewModel>(R.layout.fragment_run_self_test) {

    /**
     * The binding is bound to the fragment's view, so use it only between onViewCreated and the
     * view's destruction.
     */
    private val binding by viewBinding(FragmentRunSelfTestBinding::bind)

    override val viewModel by viewModels<RunSelfTestViewModel> { viewModelFactory }

    /**
     * Identifies this screen to the wizard base class.
     */
    override val wizardScreen: WizardScreen = WizardScreen.SELF_TEST_RUNNING

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.bottom_menu_self_test_title)
        binding.bottomSheet.setActionButtonText(R.string.common_finish_button)
        // Each collector runs in the view lifecycle's scope and stops when the view is destroyed;
        // only the first status in the list is shown, and an empty list changes nothing.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.statusStates.collect { it.firstOrNull()?.let(::showStatus) } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.uiStates.collect(::showActions) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.effects.collect(::onEffect) }
        // Starts observation only when no status has arrived yet, so recreating the view does not
        // restart a run that is already reporting.
        if (viewModel.statusStates.value.isEmpty()) viewModel.restartStatusObservation()
    }

    private fun showStatus(state: StatusState) {
        when (state) {
            is StatusState.Progress -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = state.progress
                binding.description.setText(R.string.screen_self_test_description)
            }
            is StatusState.Result -> {
                binding.progressBar.visibility = View.GONE
                // The title shows the outcome; the progress bar is hidden once a result arrives.
                binding.title.setText(if (state.success) R.string.self_test_succeed_title else R.string.self_test_error_failed)
                // A result without an error resource clears the description.
                binding.description.text = state.errorRes?.let { getString(it) } ?: ""
            }
        }
    }

    private fun showActions(configuration: CallToActionConfiguration) {
        // Both listeners are replaced on every emission, so a tap sends only the latest
        // configuration's command, and a null command sends nothing.
        binding.bottomSheet.setActionButtonEnabled(configuration.hasCallToActionCommand())
        binding.bottomSheet.setOnActionButtonClickListener { configuration.callToActionCommand?.let(::send) }
        binding.retryButton.visibility = if (configuration.hasSecondaryCommand()) View.VISIBLE else View.GONE
        binding.retryButton.setOnClickListener { configuration.secondaryCommand?.let(::send) }
    }

    private fun send(command: ViewCommand) {
        viewModel.triggerCommand(command)
    }

    private fun onEffect(effect: ViewEffect) {
        when (effect) {
            is ViewEffect.OpenNextScreen -> openNextScreen(effect.deviceType)
            is ViewEffect.UnexpectedError -> showUnexpectedError(effect.throwable)
            // A run that failed starts again from its start.
            ViewEffect.RetryEffect -> navigateTo(WizardScreen.START_SELF_TEST, getScreenNumber() - 1, getScreenCount())
            // Both effects end the wizard the same way.
            ViewEffect.ReportUnavailableEffect, ViewEffect.CloseEffect -> closeWizard()
        }
    }

    companion object {
        /**
         * Stores the screen's position and the total number of screens through applyScreenNumbers.
         */
        fun newInstance(screenNumber: Int, screenCount: Int): RunSelfTestFragment =
            RunSelfTestFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
