package com.zenbetor.vizard.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class WizardFlowScreen(
    @JsonKey("w_s") val wizardScreen: WizardScreen,
    @JsonKey("s_n") val screenNumber: Int,
)
