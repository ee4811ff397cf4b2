/*
 * Drives AskForAdditionalFragment inside a real CommissioningActivity under Robolectric. answer
 * builds the activity for a boiler and replaces its wizard view with a proxy that records each
 * call's method name and arguments in calls. It then adds the screen, clicks the chosen row and
 * presses the bottom sheet's first button. The test answers twice in a row and checks the last
 * recorded call each time, so calls accumulates over both answers.
 */
package com.example

import android.view.View
import android.widget.Button
import android.widget.ListView
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Optional

/**
 * The question after a boiler's commissioning whether to set up the installation: yes starts the
 * device setup (the installation's registration) for the boiler, no goes to the finish.
 */
@RunWith(RobolectricTestRunner::class)
class AskForAdditionalScreenTest {
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /**
     * Resets WorkManager's shared instance, so each activity set-up does not reuse one from an
     * earlier test.
     */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    private fun answer(position: Int) {
        val intent = CommissioningActivity.createIntent(RuntimeEnvironment.getApplication(), true, DeviceType2.VITODENS_200)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // Every call returns null; calls without arguments are recorded with an empty list.
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            calls.add(method.name to (args?.toList() ?: emptyList()))
            null
        } as WizardView)
        // the run's screen injector hands the screen its presenter
        val screen = AskForAdditionalFragment.createInstance(14, 15).apply { flowType = FlowType.COMMISSIONING }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, screen).commitNow()

        val list = screen.requireView().findViewById<ListView>(R.id.radioListView)!!
        // the list's first row is its header
        list.adapter.getView(position + list.headerViewsCount, null, list).findViewById<View>(R.id.container)!!.performClick()
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun yesStartsTheDeviceSetupNoGoesToTheFinish() {
        answer(0)
        // The arguments must match exactly and in this order: the request code, true, the boiler
        // type and false.
        assertEquals("startDeviceSetup" to listOf(WizardScreenFragment.REQUEST_DEVICE_SETUP, true, DeviceType2.VITODENS_200, false), calls.last())
        answer(1)
        assertEquals("navigateTo", calls.last().first)
        assertEquals(WizardScreen.FINISH, calls.last().second[0])
    }
}
