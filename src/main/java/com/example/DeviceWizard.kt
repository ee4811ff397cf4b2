package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * A product's own wizard: in each flow, the screen that a step's action (or its alternate action)
 * leads to, the step number of that screen and the number of steps.
 */
interface DeviceWizard {
    fun resolveScreen(screen: WizardScreen, flowType: FlowType, screenNumber: Int): WizardScreen
    fun resolveAlternateScreen(screen: WizardScreen, flowType: FlowType, screenNumber: Int): WizardScreen
    fun resolveScreenNumber(screen: WizardScreen, flowType: FlowType, screenNumber: Int): Int
    fun getScreenCount(flowType: FlowType): Int
}

/**
 * The product's own wizard, or null when it has none. None of the products in the tree defines
 * one: their screens follow the flows' wizard blocks ([WizardFlow]).
 */
fun DeviceType2.getWizard(): DeviceWizard? = null
