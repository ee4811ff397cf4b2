/*
 * Starts a self-test run for VITOCHARGE with both flags false, and checks that the activity stays
 * open in the SELF_TEST flow with the device type from its intent.
 */
package com.zenbetor.vizard.presentation.view.base.impl

import androidx.work.impl.WorkManagerImpl
import com.example.DeviceType2
import com.example.FlowType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A storage/inverter's self-test run as the wizard's navigator starts it (startSelfTest). */
@RunWith(RobolectricTestRunner::class)
class SelfTestActivityTest {

    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun selfTestRunOpensForTheInverterInItsOwnFlow() {
        // Both boolean flags off; the run is for the storage/inverter device.
        val intent = SelfTestActivity.createIntent(RuntimeEnvironment.getApplication(), false, DeviceType2.VITOCHARGE, false)
        val activity = Robolectric.buildActivity(SelfTestActivity::class.java, intent).setup().get()

        assertFalse(activity.isFinishing)
        assertEquals(FlowType.SELF_TEST, activity.flowType)
        assertEquals(DeviceType2.VITOCHARGE, activity.deviceType)
    }
}
