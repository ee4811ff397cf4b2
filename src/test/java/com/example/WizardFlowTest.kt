/*
 * Checks WizardFlow's navigation over FillingWizardFlow and FillSystemWizardSequence, each
 * resolved against WizardScreenSequence2, along with the wizards that DeviceType2 hands out.
 * Screens are addressed together with a step number, so a screen that appears twice in a sequence
 * is told apart by its step. The expected screens and numbers show how next, previous and
 * alternate moves pass from one block into the next. The HEMS test sets the shared
 * HemsBlock.hemsConfiguration and resets it to null in finally, so later tests do not see it.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class WizardFlowTest {

    /**
     * One flow serves the first three tests, which only read from it.
     */
    private val flow = WizardFlow(FillingWizardFlow, WizardScreenSequence2)

    @Test
    fun boilerBlocksRunInOrderAndNextSectionEntersTheNextBlock() {
        assertEquals(WizardScreen.ASK_FOR_FILLING, flow.getFirstScreen())
        assertEquals(WizardScreen.PERFORM_FILLING, flow.getNextScreen(WizardScreen.ASK_FOR_FILLING, 0))
        // From PERFORM_VENTING, the next move leaves the filling screens for FLUE_GAS_CHECK, and
        // from there it goes on to FILL_HEATING_SYSTEM.
        assertEquals(WizardScreen.FLUE_GAS_CHECK, flow.getNextScreen(WizardScreen.PERFORM_VENTING, 0))
        assertEquals(WizardScreen.FILL_HEATING_SYSTEM, flow.getNextScreen(WizardScreen.FLUE_GAS_CHECK, 0))
    }

    @Test
    fun skippingAnAskScreenJumpsToItsNamedScreen() {
        assertEquals(WizardScreen.ASK_FOR_VENTING, flow.getPrevScreen(WizardScreen.ASK_FOR_FILLING, 0))
        // ASK_FOR_VENTING names NEXT_SECTION, which is the first screen of the next block
        assertEquals(WizardScreen.FLUE_GAS_CHECK, flow.getPrevScreen(WizardScreen.ASK_FOR_VENTING, 0))
    }

    @Test
    fun progressCountsOnlyFinalScreens() {
        // Ten screens count towards progress; FLUE_GAS_CHECK sits at index 5, and getScreenAt(5)
        // maps back to it.
        assertEquals(10, flow.getScreenCount())
        assertEquals(5, flow.indexOfScreen(WizardScreen.FLUE_GAS_CHECK, 0))
        assertEquals(WizardScreen.FLUE_GAS_CHECK, flow.getScreenAt(5))
    }

    @Test
    fun asAProductsWizardAScreenThatStandsTwiceLeadsOnFromItsOwnStep() {
        val wizard: DeviceWizard = WizardFlow(FillSystemWizardSequence, WizardScreenSequence2)
        val flowType = FlowType.COMMISSIONING
        // At step 1, FILL_HEATING_SYSTEM resolves to FILL_SYSTEM, which is numbered 2, one past
        // the step given.
        assertEquals(WizardScreen.FILL_SYSTEM, wizard.resolveScreen(WizardScreen.FILL_HEATING_SYSTEM, flowType, 1))
        assertEquals(2, wizard.resolveScreenNumber(WizardScreen.FILL_SYSTEM, flowType, 1))
        // the second FILL_HEATING_SYSTEM (step 7) belongs to the flue-gas block
        assertEquals(WizardScreen.SYSTEM_SCHEME, wizard.resolveScreen(WizardScreen.FILL_HEATING_SYSTEM, flowType, 7))
        // As at step 1, the resolved screen is numbered one past the given step: 7 leads to 8.
        assertEquals(8, wizard.resolveScreenNumber(WizardScreen.SYSTEM_SCHEME, flowType, 7))
        // the fuel-cell check's alternate action skips to the function selection, step 10
        assertEquals(WizardScreen.FUNCTION_SELECTION, wizard.resolveAlternateScreen(WizardScreen.FC_CHECK, flowType, 4))
        assertEquals(10, wizard.resolveScreenNumber(WizardScreen.FUNCTION_SELECTION, flowType, 4))
        // This sequence counts eleven screens for commissioning.
        assertEquals(11, wizard.getScreenCount(flowType))
    }

    @Test
    fun aBoilerConnectsThenFillsAndVentsAndGoesOnToItsBasicConfiguration() {
        // getWizard returns null for NOTHING, as asserted below, so !! is used here only on a
        // device that has a wizard.
        val wizard = DeviceType2.VITODENS_200.getWizard()!!
        val flowType = FlowType.COMMISSIONING
        assertEquals(WizardScreen.DISPLAY_SELECTION, wizard.getFirstScreen(flowType))
        assertEquals(WizardScreen.ASK_FOR_FILLING, wizard.resolveScreen(WizardScreen.CONNECTED, flowType, 4))
        // CONNECTED at step 4 leads to ASK_FOR_FILLING, numbered 5.
        assertEquals(5, wizard.resolveScreenNumber(WizardScreen.ASK_FOR_FILLING, flowType, 4))
        // skipping the venting goes on to the next block
        assertEquals(WizardScreen.BASIC_CONFIGURATION, wizard.resolveAlternateScreen(WizardScreen.ASK_FOR_VENTING, flowType, 7))
        // The same wizard starts on a different screen for the SPARE_PART_REPLACEMENT flow.
        assertEquals(WizardScreen.SPARE_PART_INSTRUCTION, wizard.getFirstScreen(FlowType.SPARE_PART_REPLACEMENT))
        assertNull(DeviceType2.NOTHING.getWizard())
    }

    @Test
    fun aHeatPumpWithItsBuiltInMeterGoesOnToTheMeterAndItsWiringScheme() {
        // the meter source the energy management screen keeps for the run (EmsFeatureActivationUseCase)
        HemsBlock.hemsConfiguration = HemsConfiguration(emptySet(), mutableSetOf(), meterSource = HemsConfiguration(emptySet(), mutableSetOf()).getDefaultMeterSources().first())
        try {
            val wizard = DeviceType2.VITOCAL_250.getWizard()!!
            // Steps 11, 12 and 13 each advance by one screen: ENERGY_MANAGEMENT to
            // VITOCAL_ENERGY_METER, then HEMS_WIRING_SCHEME, then FINISH.
            assertEquals(WizardScreen.VITOCAL_ENERGY_METER, wizard.resolveScreen(WizardScreen.ENERGY_MANAGEMENT, FlowType.COMMISSIONING, 11))
            assertEquals(WizardScreen.HEMS_WIRING_SCHEME, wizard.resolveScreen(WizardScreen.VITOCAL_ENERGY_METER, FlowType.COMMISSIONING, 12))
            assertEquals(WizardScreen.FINISH, wizard.resolveScreen(WizardScreen.HEMS_WIRING_SCHEME, FlowType.COMMISSIONING, 13))
        } finally {
            // Resets the static configuration even when an assertion has failed.
            HemsBlock.hemsConfiguration = null
        }
    }
}
