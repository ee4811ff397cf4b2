package com.example

import com.zenbetor.vizard.domain.WizardScreen
import org.junit.Assert.assertEquals
import org.junit.Test

class WizardFlowTest {

    private val flow = WizardFlow(FillingWizardFlow, WizardScreenSequence2)

    @Test
    fun boilerBlocksRunInOrderAndNextSectionEntersTheNextBlock() {
        assertEquals(WizardScreen.ASK_FOR_FILLING, flow.getFirstScreen())
        assertEquals(WizardScreen.PERFORM_FILLING, flow.getNextScreen(WizardScreen.ASK_FOR_FILLING, 0))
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
        assertEquals(10, flow.getScreenCount())
        assertEquals(5, flow.indexOfScreen(WizardScreen.FLUE_GAS_CHECK, 0))
        assertEquals(WizardScreen.FLUE_GAS_CHECK, flow.getScreenAt(5))
    }
}
