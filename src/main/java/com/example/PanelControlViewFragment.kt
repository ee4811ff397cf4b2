/*
 * Shows one onboarding page, built from the step passed in its arguments.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenbetor.vizard.presentation.databinding.FragmentOnboardingPageBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * Shows one [OnboardingStep] in the onboarding's pager.
 */
class PanelControlViewFragment : Fragment(R.layout.fragment_onboarding_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expects arguments set by instance: requireArguments throws when there are none, and the
        // cast fails when the key holds no OnboardingStep.
        val step = requireArguments().getSerializable(KEY_STEP) as OnboardingStep
        with(FragmentOnboardingPageBinding.bind(view)) {
            image.setImageResource(step.imageId)
            title.setText(step.titleId)
            description.setText(step.descriptionId)
        }
    }

    companion object {
        private const val KEY_STEP = "step"

        /**
         * The step goes into the arguments as Serializable, so it comes back when the system
         * recreates the fragment.
         */
        fun instance(step: OnboardingStep) = PanelControlViewFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_STEP, step) }
        }
    }
}
