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
    fun getFirstScreen(flowType: FlowType): WizardScreen
}

/** A product's wizard that walks, in each flow, the blocks [flow] names for it. */
abstract class FlowWizard : DeviceWizard {
    /** The blocks a run of [flowType] walks. */
    abstract fun flow(flowType: FlowType): WizardFlow

    override fun resolveScreen(screen: WizardScreen, flowType: FlowType, screenNumber: Int) =
        flow(flowType).resolveScreen(screen, flowType, screenNumber)

    override fun resolveAlternateScreen(screen: WizardScreen, flowType: FlowType, screenNumber: Int) =
        flow(flowType).resolveAlternateScreen(screen, flowType, screenNumber)

    override fun resolveScreenNumber(screen: WizardScreen, flowType: FlowType, screenNumber: Int) =
        flow(flowType).resolveScreenNumber(screen, flowType, screenNumber)

    override fun getScreenCount(flowType: FlowType) = flow(flowType).getScreenCount(flowType)

    override fun getFirstScreen(flowType: FlowType) = flow(flowType).getFirstScreen()
}

/**
 * The product's own wizard, or null when it has none: a boiler (HMU) walks [BoilerWizard], the
 * storage/inverter [StorageWizard], the heat pump [VitocalWizard].
 */
fun DeviceType2.getWizard(): DeviceWizard? =
    if (this == DeviceType2.VITOCHARGE) StorageWizard else if (this == DeviceType2.VITOCAL_250) VitocalWizard
    else if (busTopology == DeviceType2.BusTopology.HMU) BoilerWizard else null

/**
 * The heat pump's (Vitocal 250) commissioning: the blocks its profile ([DeviceProfile]) names, in its order, that stand
 * in the tree (connect as a boiler does, the heat pump questions, filling and venting, energy management, the finish).
 */
val VitocalWizard = WizardFlow(
    ScreenSetOne.instance, WizardScreenSequence.instance, VitocalWizardFlow.instance, EnergyWizardNavigator.instance,
    FinalSection.instance
)

/**
 * A boiler's wizard in each flow: the commissioning (a cascade's with its overview and preview) and
 * the spare-part replacement, from the blocks that the boiler's report configuration names, SRC Lite, and the
 * installation's registration (connect, then the registration's block).
 */
object BoilerWizard : FlowWizard() {
    private val commissioning = WizardFlow(
        ScreenSetOne.instance, FillingWizardFlow.instance, ScreenSetTwo.instance, ScreenSetThree.instance,
        ScreenSetFour.instance, ScreenSetFive.instance, ScreenSetSix.instance, WizardScreenProvider2.instance
    )
    private val cascade = WizardFlow(
        ScreenSetOne.instance, CascadeWizardScreens.instance, FillingWizardFlow.instance, ScreenSetTwo.instance,
        ScreenSetThree.instance, ScreenSetFour.instance, ScreenSetFive.instance, ScreenSetSeven.instance,
        ScreenSetSix.instance, WizardScreenProvider2.instance
    )
    private val sparePart = WizardFlow(ScreenSetEight.instance, ScreenSetOne.instance, ScreenSetNine.instance, WizardScreens.instance)
    /** SRC Lite: connect, then the screens SrcSetupUseCase turns on (functions, the question, pairing a climate sensor). */
    private val srcLite = WizardFlow(ScreenSetOne.instance, LiteWizardScreens.instance, SrcCommissioningScreens.instance, SrcLiteWizardScreens.instance)
    private val registration = WizardFlow(ScreenSetOne.instance, WizardScreenProvider2.instance)

    override fun flow(flowType: FlowType): WizardFlow = when (flowType) {
        FlowType.CASCADE_COMMISSIONING -> cascade
        FlowType.SPARE_PART_REPLACEMENT -> sparePart
        FlowType.SRC_LITE -> srcLite
        FlowType.INSTALLATION_REGISTRATION -> registration
        else -> commissioning
    }
}
