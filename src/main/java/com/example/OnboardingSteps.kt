/*
 * Holds the fixed onboarding sequence as three steps. Each step pairs a drawable with title and
 * description string resources.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

class OnboardingSteps {

    /**
     * The list order is start, installation, monitoring. Adding a step needs matching drawable and
     * string resources under R.
     */
    val steps: List<OnboardingStep> = listOf(
        OnboardingStep(
            imageId = R.drawable.ic_onboarding_new,
            titleId = R.string.new_onboarding_start_title,
            descriptionId = R.string.new_onboarding_start_description,
        ),
        OnboardingStep(
            imageId = R.drawable.ic_onboarding_installation,
            titleId = R.string.new_onboarding_installation_title,
            descriptionId = R.string.new_onboarding_installation_description,
        ),
        OnboardingStep(
            imageId = R.drawable.ic_onboarding_monitoring,
            titleId = R.string.new_onboarding_monitoring_title,
            descriptionId = R.string.new_onboarding_monitoring_description,
        ),
    )
}
