package com.zenbetor.vizard.feature.viplan.base

import android.content.Intent
import androidx.work.impl.WorkManagerImpl
import com.example.DeviceType2
import com.example.FlowType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A ViPlan run as the wizard's navigator starts it (startOneClickCommissioning: class name and extras). */
@RunWith(RobolectricTestRunner::class)
class ViPlanActivityTest {

    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun viPlanRunStartsInjectedInTheViPlanFlow() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app.packageName, "com.zenbetor.vizard.feature.viplan.base.ViPlanActivity").apply {
            putExtra("extra_demo", false)
            putExtra("extra_device_type", DeviceType2.VITODENS_200)
            putExtra("extra_flow_type", FlowType.VI_PLAN)
            putExtra("extra_wizard_flow_standalone", false)
        }
        assertNotNull(app.packageManager.resolveActivity(intent, 0))

        val activity = Robolectric.buildActivity(ViPlanActivity::class.java, intent).setup().get()

        assertFalse(activity.isFinishing)
        assertEquals(FlowType.VI_PLAN, activity.flowType)
        assertEquals(DeviceType2.VITODENS_200, activity.deviceType)
    }
}
