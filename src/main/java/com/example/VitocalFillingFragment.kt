/*
 * Shows the filling wizard's current step and hands the user's input to VitocalFillingViewModel as
 * ViewActions, each sent in its own view-lifecycle coroutine. The view model answers through two
 * flows: currentStep sets the texts shown, and viewEvents drives progress, errors, back handling
 * and navigation. The only state the fragment keeps is customBackEnabled, which only a view event
 * sets and only interceptBack reads.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.VitocalFillingViewModel.ViewAction
import com.example.VitocalFillingViewModel.ViewEvent
import com.example.VitocalFillingViewModel.WizardStep
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentVitocalFillingBinding
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.launch

/**
 * The heat pump's filling wizard (VITOCAL_FILLING_WIZARD): one circuit after the other, each step
 * switching the heat pump's valves to its filling phase. Continue goes on to the next step, back
 * to the one before; the last step leads on to the next screen.
 */
class VitocalFillingFragment : BaseWizardFragment<VitocalFillingViewModel>(R.layout.fragment_vitocal_filling) {

    /**
     * Bound on first read and dropped when the view is destroyed, so it may only be read while the
     * view exists.
     */
    private val binding by viewBinding(FragmentVitocalFillingBinding::bind)

    override val viewModel by viewModels<VitocalFillingViewModel> { viewModelFactory }

    override val wizardScreen = WizardScreen.VITOCAL_FILLING_WIZARD

    /**
     * Stays false until the view model sends SetCustomBackEnabled; while it is false, back presses
     * send nothing to the view model.
     */
    private var customBackEnabled = false

    /**
     * With custom back enabled, this sends NextAction and returns false; otherwise it sends
     * nothing and returns true.
     */
    override fun interceptBack(): Boolean {
        if (customBackEnabled) send(ViewAction.NextAction)
        return !customBackEnabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bottomSheet.setActionButtonText(R.string.common_continue_button)
        binding.bottomSheet.setOnActionButtonClickListener { send(ViewAction.StartAction) }
        // The two flows are collected in separate coroutines, so steps and events are handled
        // independently, and both collections stop with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.currentStep.collect(::showStep) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.viewEvents.collect(::onEvent) }
        // Each new view opens with a BackAction, sent after both collectors have been launched.
        send(ViewAction.BackAction)
    }

    private fun onEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.SetCustomBackEnabled -> customBackEnabled = event.isEnabled
            is ViewEvent.SetProgressBarVisible -> {
                // The continue button is disabled while the progress bar shows and enabled again
                // when it hides.
                binding.progressBar.visibility = if (event.isVisible) View.VISIBLE else View.GONE
                binding.bottomSheet.setActionButtonEnabled(!event.isVisible)
            }
            is ViewEvent.DisplayStep -> showStep(event.currentStep)
            is ViewEvent.ShowUnexpectedError -> showUnexpectedError(event.exception)
            is ViewEvent.OpenNextScreen -> openNextScreen(event.deviceType)
            ViewEvent.ExitWizard -> closeWizard()
        }
    }

    private fun showStep(step: WizardStep) {
        // Steps arrive both from currentStep and from DisplayStep events, and both end up here.
        // The when has no else branch, so a new WizardStep will not compile until it is given
        // texts.
        val texts: kotlin.Pair<Int, Int> = when (step) {
            WizardStep.Start -> R.string.screen_vitocal_filling_start_title to R.string.screen_vitocal_filling_start_description
            WizardStep.HeatingCircuitTwo -> R.string.screen_vitocal_filling_heating_circuit_two_title to R.string.screen_vitocal_filling_heating_circuit_two_description
            WizardStep.Preparation -> R.string.screen_vitocal_filling_preparation_title to R.string.screen_vitocal_filling_preparation_description
            WizardStep.DhwStep -> R.string.screen_vitocal_filling_dhw_title to R.string.screen_vitocal_filling_dhw_description
            WizardStep.DefrostBuffer -> R.string.screen_vitocal_filling_defrost_buffer_title to R.string.screen_vitocal_filling_defrost_buffer_description
            WizardStep.HeatingCircuitOne -> R.string.screen_vitocal_filling_heating_circuit_one_title to R.string.screen_vitocal_filling_heating_circuit_one_description
            WizardStep.FillingIdle -> R.string.screen_vitocal_filling_idle_title to R.string.screen_vitocal_filling_idle_description
            WizardStep.Finish -> R.string.screen_vitocal_filling_finish_title to R.string.screen_vitocal_filling_finish_description
        }
        binding.title.setText(texts.first)
        binding.description.setText(texts.second)
    }

    private fun send(action: ViewAction) {
        // Each action runs in its own coroutine tied to the view, so any suspended work in
        // handleAction is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.handleAction(action) }
    }

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int): VitocalFillingFragment =
            VitocalFillingFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
