/*
 * Lets the navigator of a set-up MainActivity build the intent for a ViPlan run, and checks that
 * the package manager resolves it. It then starts ViPlanActivity with that very intent and expects
 * the activity running in the VI_PLAN flow for VITODENS_200.
 */
package com.zenbetor.vizard.feature.viplan.base

import androidx.work.impl.WorkManagerImpl
import com.example.DeviceType2
import com.example.FakeAndroidKeyStore
import com.example.FlowType
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A ViPlan run as the wizard's navigator starts it (startOneClickCommissioning: class name and extras). */
@RunWith(RobolectricTestRunner::class)
class ViPlanActivityTest {

    @Before
    fun forgetWorkManager() {
        // Each test builds the app anew in a JVM whose WorkManager stays initialized, so the
        // delegate is cleared and the fake key store installed before any activity is created.
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
    }

    @Test
    fun viPlanRunStartsInjectedInTheViPlanFlow() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navigator.startOneClickCommissioning(1, false, DeviceType2.VITODENS_200, false)
        // Robolectric records a started activity instead of launching it, so the intent is read
        // from the shadow and started by hand below.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        // A non-null resolution shows that the intent's target activity is declared in the
        // manifest.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))

        val activity = Robolectric.buildActivity(ViPlanActivity::class.java, intent).setup().get()

        assertFalse(activity.isFinishing)
        assertEquals(FlowType.VI_PLAN, activity.flowType)
        assertEquals(DeviceType2.VITODENS_200, activity.deviceType)
    }
}
