/*
 * Starts an SRC Lite run for VITODENS_050 and checks its flow and first screen with the SRC
 * switches off. It then turns the switches on and walks resolveScreen from the connected screen to
 * the climate sensor's positioning. The switches are global, so tearDown turns all three off
 * again.
 */
package com.zenbetor.vizard.presentation.view.base.impl

import androidx.work.impl.WorkManagerImpl
import com.example.DeviceType2
import com.example.FlowType
import com.example.LiteWizardScreens
import com.example.SrcCommissioningScreens
import com.example.SrcLiteWizardScreens
import com.example.getWizard
import com.zenbetor.vizard.domain.WizardScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An SRC Lite run as the wizard's navigator starts it (startQuickCommissioning). */
@RunWith(RobolectricTestRunner::class)
class SrcLiteActivityTest {

    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    /**
     * These switches are static and outlive the test, so later tests would see SRC screens without
     * this reset.
     */
    @After
    fun srcLiteOff() {
        LiteWizardScreens.liteFunctionSelection = false
        SrcLiteWizardScreens.srcLiteEnabled = false
        SrcCommissioningScreens.setEnabled(false)
    }

    @Test
    fun srcLiteRunConnectsToTheBoilerAndThenLeadsToPairingTheSensor() {
        val intent = SrcLiteActivity.createIntent(RuntimeEnvironment.getApplication(), false, DeviceType2.VITODENS_050, false)
        val activity = Robolectric.buildActivity(SrcLiteActivity::class.java, intent).setup().get()

        assertFalse(activity.isFinishing)
        assertEquals(FlowType.SRC_LITE, activity.flowType)
        val wizard = activity.deviceType.getWizard()!!
        // With the switches still off, the run starts at display selection.
        assertEquals(WizardScreen.DISPLAY_SELECTION, wizard.getFirstScreen(FlowType.SRC_LITE))

        // as SrcSetupUseCase turns them on for a boiler that supports SRC and has no climate sensor yet
        LiteWizardScreens.liteFunctionSelection = true
        SrcCommissioningScreens.setEnabled(true)
        SrcLiteWizardScreens.srcLiteEnabled = true
        // CONNECTED at step 4 leads to function selection; each following call passes the next
        // step (5, 6).
        assertEquals(WizardScreen.SRC_LITE_FUNCTION_SELECTION, wizard.resolveScreen(WizardScreen.CONNECTED, FlowType.SRC_LITE, 4))
        assertEquals(WizardScreen.START_SRC_LITE_COMMISSIONING,
            wizard.resolveScreen(WizardScreen.SRC_LITE_FUNCTION_SELECTION, FlowType.SRC_LITE, 5))
        assertEquals(WizardScreen.SRC_LITE_BATTERY_PLACEMENT,
            wizard.resolveScreen(WizardScreen.START_SRC_LITE_COMMISSIONING, FlowType.SRC_LITE, 6))
        // After pairing at step 8, the sensor's positioning follows.
        assertEquals(WizardScreen.SRC_LITE_CLIMATE_SENSOR_POSITIONING,
            wizard.resolveScreen(WizardScreen.SRC_LITE_PAIRING_CLIMATE_SENSOR, FlowType.SRC_LITE, 8))
    }
}
