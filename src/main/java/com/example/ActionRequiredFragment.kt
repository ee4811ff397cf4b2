/*
 * Shows a full-screen notice whose title, text, picture and button label come in as resource ids
 * in the fragment's arguments. Pressing the button cancels through onCancel, and the screen
 * reports itself as the last step and as always valid.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentActionRequiredBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * An action the user must take before the run can go on (ACTION_REQUIRED): its title, text and
 * picture as the screen that found it names them; the button ends the run.
 */
class ActionRequiredFragment : WizardScreenFragment(R.layout.fragment_action_required) {

    private val binding by viewBinding(FragmentActionRequiredBinding::bind)

    override val wizardScreen = WizardScreen.ACTION_REQUIRED

    override fun isLastStep() = true

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // getInt returns 0 for a missing key, so each key must hold a real resource id, or the
        // setter fails.
        binding.title.setText(arguments.getInt(KEY_TITLE))
        binding.description.setText(arguments.getInt(KEY_DESCRIPTION))
        binding.image.setImageResource(arguments.getInt(KEY_IMAGE))
        binding.bottomSheet.setActionButtonText(arguments.getInt(KEY_BUTTON))
        // The only button leads to onCancel; the screen has no forward action.
        binding.bottomSheet.setOnActionButtonClickListener { onCancel() }
    }


    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_IMAGE = "image"
        private const val KEY_BUTTON = "button"

        fun newInstance(screenNumber: Int, title: Int, description: Int, image: Int, button: Int) =
            ActionRequiredFragment().apply {
                // The requireArguments calls below throw unless applyScreenNumbers has set an
                // arguments Bundle, so this call must come first.
                applyScreenNumbers(screenNumber, 0)
                requireArguments().putInt(KEY_TITLE, title)
                requireArguments().putInt(KEY_DESCRIPTION, description)
                requireArguments().putInt(KEY_IMAGE, image)
                requireArguments().putInt(KEY_BUTTON, button)
            }
    }
}
