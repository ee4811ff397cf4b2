package com.example

/**
 * Supplies the header arguments and builds a wizard item from loaded grid-code state.
 */
interface ScreenFactory {

    fun getScreenArgs(): GridCodeWizardItem.HeaderItem
    fun createScreen(loaded: PowerGridCodeState.Loaded): GridCodeWizardItem
}
