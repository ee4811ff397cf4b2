package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * The storage/inverter's (Vitocharge) wizard: its commissioning connects the device ([ScreenSetOne]),
 * walks the grid, energy and backup screens ([WizardScreenProvider]) and ends ([FinalSection]); its
 * self-test run connects it too and walks [SelfTestWizardSteps] (preparation, start, running test).
 */
object StorageWizard : DeviceWizard {
    private val commissioning = WizardFlow(ScreenSetOne.instance, WizardScreenProvider.instance, FinalSection.instance)
    private val selfTest = WizardFlow(ScreenSetOne.instance, SelfTestWizardSteps.instance)

    /** The blocks a run of [flowType] walks. */
    fun flow(flowType: FlowType): WizardFlow = if (flowType == FlowType.SELF_TEST) selfTest else commissioning

    override fun resolveScreen(screen: WizardScreen, flowType: FlowType, screenNumber: Int) =
        flow(flowType).resolveScreen(screen, flowType, screenNumber)

    override fun resolveAlternateScreen(screen: WizardScreen, flowType: FlowType, screenNumber: Int) =
        flow(flowType).resolveAlternateScreen(screen, flowType, screenNumber)

    override fun resolveScreenNumber(screen: WizardScreen, flowType: FlowType, screenNumber: Int) =
        flow(flowType).resolveScreenNumber(screen, flowType, screenNumber)

    override fun getScreenCount(flowType: FlowType) = flow(flowType).getScreenCount(flowType)

    override fun getFirstScreen(flowType: FlowType) = flow(flowType).getFirstScreen()
}
