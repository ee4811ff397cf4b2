/*
 * Starts a commissioning run in training mode for VITODENS_200 and checks that it opens for that
 * device in the commissioning flow. Calling onFinished, as the wizard's end does, must mark the
 * flow finished and close the activity with RESULT_OK.
 */
package com.zenbetor.vizard.presentation.view.base.impl

import android.app.Activity
import androidx.work.impl.WorkManagerImpl
import com.example.DeviceType2
import com.example.FlowType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A commissioning run as the landing page starts it for the product chosen in training mode. */
@RunWith(RobolectricTestRunner::class)
class CommissioningActivityTest {

    /**
     * Drops the previous test's WorkManager so this application can set up its own.
     */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun aRunOpensForItsProductAndClosesWithItsResultAtTheWizardsEnd() {
        // true turns on training mode.
        val intent = CommissioningActivity.createIntent(RuntimeEnvironment.getApplication(), true, DeviceType2.VITODENS_200)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()

        assertFalse(activity.isFinishing)
        assertEquals(DeviceType2.VITODENS_200, activity.deviceOptions.deviceType)
        assertEquals(FlowType.COMMISSIONING, activity.flowType)

        // Stands in for reaching the wizard's last screen.
        activity.onFinished()
        assertTrue(activity.isFlowFinished)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
