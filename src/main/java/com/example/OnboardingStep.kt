package com.example

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * One page of the onboarding: an image, a title and a description.
 */
data class OnboardingStep(
    @DrawableRes val imageId: Int,
    @StringRes val titleId: Int,
    @StringRes val descriptionId: Int,
) : Serializable
