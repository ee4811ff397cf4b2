/*
 * A view contract for displaying a given wizard screen.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

interface WizardScreenView : BaseView {

    fun showScreen(screen: WizardScreen)
}
