/*
 * Opens an SrcLiteActivity and swaps its wizard view for a proxy that records every navigateTo
 * target in shown. It adds AskForSrcLiteVoucherFragment, picks the first row and presses the
 * bottom sheet's first button. The use cases run off the main thread, so the test polls until a
 * screen has been shown. It then expects exactly one navigation, to SRC_LITE_VOUCHER, and reads
 * the SRC Lite session preferences to check that the switch is on. noVoucherFlow clears the shared
 * voucherFlowDevice after the test so that it does not reach other tests.
 */
package com.example

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ListView
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The SRC Lite run's ([SrcLiteActivity]) voucher question (a boiler without the climate sensor function): "Yes" turns
 * the SRC Lite session's switch on and leads to the voucher's screen, where the voucher is checked.
 */
@RunWith(RobolectricTestRunner::class)
class AskForSrcLiteVoucherScreenTest {

    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @After
    fun noVoucherFlow() {
        LiteWizardScreens.voucherFlowDevice = null
    }

    @Test
    fun yesLeadsToTheVoucherScreen() {
        val app = RuntimeEnvironment.getApplication()
        val intent = SrcLiteActivity.createIntent(app, false, DeviceType2.VITODENS_200, false)
        val activity = Robolectric.buildActivity(SrcLiteActivity::class.java, intent).setup().get()
        val shown = mutableListOf<WizardScreen>()
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)
        // the run's screen injector hands the screen its presenter
        val screen = AskForSrcLiteVoucherFragment.newInstance(1, 8)
        activity.supportFragmentManager.beginTransaction().add(R.id.container, screen).commitNow()

        val list = screen.requireView().findViewById<ListView>(R.id.radioListView)!!
        // Row 0 is taken as the yes answer.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.container)!!.performClick()
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        // the use cases run on their worker thread
        val until = System.currentTimeMillis() + 5000
        // Waits up to 5 s in 50 ms steps, idling the main looper each round, until the first
        // navigation arrives; any further navigation would still make the list comparison fail.
        while (shown.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf(WizardScreen.SRC_LITE_VOUCHER), shown)
        val session = app.getSharedPreferences(app.getString(R.string.srclite_session), Context.MODE_PRIVATE)
        // The switch is read back through a new repository built on the srclite_session
        // preferences.
        assertTrue(SrcliteSessionRepository(session, com.google.gson.Gson(), SharedPreferencesSessionStore(session, com.google.gson.Gson())).isSrcLiteEnabled())
    }
}
