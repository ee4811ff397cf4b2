/*
 * Supplies a screen's header item and builds its wizard item from loaded grid code state.
 */
package com.example

interface ScreenFactory {

    fun getScreenArgs(): WizardItem4.HeaderItem
    fun createScreen(loaded: PowerGridCodeState.Loaded): WizardItem4
}
