/*
 * Pairs a wizard screen with its number, serialized by Gson under short JSON keys.
 */
package com.zenbetor.vizard.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WizardFlowScreen(
    @SerializedName("w_s") val wizardScreen: WizardScreen,
    @SerializedName("s_n") val screenNumber: Int,
)
