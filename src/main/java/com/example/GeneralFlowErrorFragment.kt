/*
 * Binds the error texts and an OK button in onViewCreated, and collects the view model's flows for
 * as long as the view lives. Confirming sends an event, and a Failure result closes the wizard.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentGeneralFlowErrorBinding
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.launch

/**
 * The screen a flow ends on after an unexpected error: the error's texts for the flow, and a
 * button that ends the flow ([GeneralFlowErrorViewModel]).
 */
internal class GeneralFlowErrorFragment :
    BaseFragment2<GeneralFlowErrorViewModel>(R.layout.fragment_general_flow_error) {

    override val viewModel: GeneralFlowErrorViewModel by viewModels { viewModelFactory }

    override val wizardScreen = WizardScreen.GENERAL_FLOW_ERROR

    /**
     * Back is blocked, so the flow can end only through the button.
     */
    override fun isBackAllowed() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentGeneralFlowErrorBinding.bind(view)
        binding.bottomSheet.setActionButtonText(R.string.common_ok)
        binding.bottomSheet.setActionButtonEnabled(true)
        binding.bottomSheet.setOnActionButtonClickListener {
            // The button is disabled first, so a second tap cannot send Confirm twice.
            binding.bottomSheet.setActionButtonEnabled(false)
            viewLifecycleOwner.lifecycleScope.launch { viewModel.sendEvent(GeneralFlowErrorViewModel.ViewEvent.Confirm) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the first item is shown; an empty list leaves the texts untouched.
            viewModel.errorItems.collect { items ->
                items.firstOrNull()?.let {
                    binding.title.setText(it.title)
                    binding.description.setText(it.description)
                    binding.disclaimer.setText(it.disclaimer)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each result is consumed with take(). Failure closes the wizard, and any other result
            // leaves the screen as it is.
            viewModel.resultFlow.collect { result ->
                if (result.take() == GeneralFlowErrorViewModel.Result.Failure) closeWizard()
            }
        }
    }

    companion object {
        fun newInstance() = GeneralFlowErrorFragment()
    }
}
