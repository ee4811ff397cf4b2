/*
 * Links a wizard screen to an optional next screen; by default there is none and the pair is
 * final.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

class WizardScreenPair(
    val wizardScreen: WizardScreen,
    val nextScreen: WizardScreen? = null,
    val isFinal: Boolean = true
)
