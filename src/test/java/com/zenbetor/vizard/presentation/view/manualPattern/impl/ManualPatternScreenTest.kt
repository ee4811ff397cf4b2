/*
 * Opens CommissioningActivity for a VITODENS_200 and replaces its wizard view with a proxy that
 * records the screen and step of each navigateTo call. It adds the manual pattern fragment for
 * FILL_DHW at step 19 of 23 and checks its title. It then clicks the bottom sheet's first button
 * and expects exactly one navigation, to DHW_CONFIGURATION at step 20.
 */
package com.zenbetor.vizard.presentation.view.manualPattern.impl

import android.widget.Button
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.example.DeviceType2
import com.example.ManualPatternScreen
import com.example.WizardView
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
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.lang.reflect.Proxy
import java.util.Optional

/** A boiler's hot water circuit, filled by hand in a commissioning run, leads on to the hot water settings. */
@RunWith(RobolectricTestRunner::class)
class ManualPatternScreenTest {

    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun theInstructionsShowAndContinueLeadsToTheNextStepOfTheRun() {
        val shown = mutableListOf<Pair<WizardScreen, Int>>()
        val intent = CommissioningActivity.createIntent(RuntimeEnvironment.getApplication(), false, DeviceType2.VITODENS_200)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // The handler returns null for every call. A WizardView method declared with a primitive
        // return type would therefore throw NullPointerException when called through this proxy.
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen to args[1] as Int)
            null
        } as WizardView)

        // The fragment is created at step 19; the navigation expected below is to the next step,
        // 20.
        val screen = ManualPatternFragment.newInstance(19, 23, ManualPatternScreen.FILL_DHW)
        activity.supportFragmentManager.beginTransaction().add(R.id.container, screen).commitNow()
        assertEquals(activity.getString(R.string.screen_fill_dhw_title), screen.requireView().findViewById<TextView>(R.id.title)!!.text.toString())

        // Two seconds are added to the clock before the click, so the click is not swallowed by
        // the one-per-second limit; the click goes to the first Button among the sheet's direct
        // children.
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        // the action button takes one click a second, counted from the clock's start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        // Comparing the whole list means a repeated or missing navigateTo call also fails.
        assertEquals(listOf(WizardScreen.DHW_CONFIGURATION to 20), shown)
    }
}
