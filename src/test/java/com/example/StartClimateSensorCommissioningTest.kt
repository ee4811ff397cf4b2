/*
 * Adds the start-commissioning fragment to a real SRC Lite activity whose wizard view is replaced
 * by a proxy that records the name of every method called on it. Choosing the first row after the
 * list's headers and pressing the sheet's button must switch SRC Lite on in the session
 * preferences. It must also produce exactly one wizard call, navigateTo. The test polls until any
 * call is recorded, then reads the flag through a new session repository over the app's
 * preferences file.
 */
package com.example

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ListView
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vizard.presentation.view.finish.FinishPresenter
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

/** START_SRC_LITE_COMMISSIONING in an SRC Lite run: yes turns the climate sensor's commissioning on and goes on. */
@RunWith(RobolectricTestRunner::class)
class StartClimateSensorCommissioningTest {
    /**
     * Filled by the proxy and read by the assertions. JUnit creates a new instance for each test,
     * so it starts empty.
     */
    private val calls = mutableListOf<String>()

    /**
     * Clears any WorkManager delegate from an earlier test before the activity is built.
     */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun yesTurnsTheSensorsCommissioningOn() {
        val context: Context = RuntimeEnvironment.getApplication()
        val intent = SrcLiteActivity.createIntent(context, false, DeviceType2.VITODENS_050, false)
        val activity = Robolectric.buildActivity(SrcLiteActivity::class.java, intent).setup().get()
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, _ ->
            calls.add(method.name)
            null
        } as WizardView)
        val screen = StartClimateSensorCommissioningFragment.newInstance(9, 9, FinishPresenter.Result.FINISH)
        activity.supportFragmentManager.beginTransaction().add(R.id.container, screen).commitNow()

        val list = screen.requireView().findViewById<ListView>(R.id.radioListView)!!
        // When header views exist, headerViewsCount is the adapter position of the first real
        // answer row, so this clicks the first answer whatever headers the list has.
        list.adapter.getView(list.headerViewsCount, null, list).findViewById<View>(R.id.container)!!.performClick()
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        val end = System.currentTimeMillis() + 10_000
        // Waits for the first recorded call of any kind. The final assertion then requires
        // navigateTo to be the only one.
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        val preferences = context.getSharedPreferences(context.getString(R.string.srclite_session), Context.MODE_PRIVATE)
        // A new repository reads the flag from the preferences the screen wrote.
        assertTrue(SrcliteSessionRepository(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson())).isSrcLiteEnabled())
        assertEquals(listOf("navigateTo"), calls)
    }
}
