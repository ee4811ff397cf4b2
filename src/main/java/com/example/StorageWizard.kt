package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * The storage/inverter's (Vitocharge) wizard: its commissioning connects the device ([ScreenSetOne]),
 * walks the grid, energy and backup screens ([WizardScreenProvider]) and ends ([FinalSection]); its
 * self-test run connects it too and walks [SelfTestWizardSteps] (preparation, start, running test).
 */
object StorageWizard : FlowWizard() {
    private val commissioning = WizardFlow(ScreenSetOne.instance, WizardScreenProvider.instance, FinalSection.instance)
    private val selfTest = WizardFlow(ScreenSetOne.instance, SelfTestWizardSteps.instance)

    override fun flow(flowType: FlowType): WizardFlow = if (flowType == FlowType.SELF_TEST) selfTest else commissioning
}
