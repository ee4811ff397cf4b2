package com.example

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.zenbetor.vizard.presentation.release.R

/**
 * Shows one [OnboardingStep] in the onboarding's pager.
 */
class PanelControlViewFragment : Fragment(R.layout.fragment_onboarding_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val step = requireArguments().getSerializable(KEY_STEP) as OnboardingStep
        ViewCompat.requireViewById<ImageView>(view, R.id.image).setImageResource(step.imageId)
        ViewCompat.requireViewById<TextView>(view, R.id.title).setText(step.titleId)
        ViewCompat.requireViewById<TextView>(view, R.id.description).setText(step.descriptionId)
    }

    companion object {
        private const val KEY_STEP = "step"

        fun instance(step: OnboardingStep) = PanelControlViewFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_STEP, step) }
        }
    }
}
