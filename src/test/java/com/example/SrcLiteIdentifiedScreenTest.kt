/*
 * Puts the identified-sensor fragment into a real SRC Lite activity after seeding the session
 * preferences with scanned QR data. It checks that the fragment's list shows the seeded identifier
 * and that continue asks the wizard to navigate to the pairing screen. Navigation is captured by
 * replacing the activity's wizard view with a proxy that records each navigateTo target. The
 * session has to be written before the activity and fragment are built, because the screen reads
 * the identifier from those preferences.
 */
package com.example

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Optional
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

/**
 * SRC_LITE_IDENTIFIED in an SRC Lite run ([SrcLiteActivity]): the climate sensor of the scanned
 * label (its EUID from the SRC Lite session) is listed, and continue leads to its pairing.
 */
@RunWith(RobolectricTestRunner::class)
class SrcLiteIdentifiedScreenTest {

    /**
     * Clears any WorkManager delegate left by an earlier test, so the activity's setup does not
     * reuse it.
     */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    /**
     * The enabled flag is static and shared across tests, so it is switched back off after each
     * run.
     */
    @After
    fun srcLiteOff() {
        SrcLiteWizardScreens.srcLiteEnabled = false
    }

    @Test
    fun theScannedSensorIsListedAndContinueLeadsToItsPairing() {
        val app = RuntimeEnvironment.getApplication()
        // Uses the same preferences name as the app's session, so the fragment reads exactly what
        // is written here.
        val preferences = app.getSharedPreferences(app.getString(R.string.srclite_session), Context.MODE_PRIVATE)
        SrcliteSessionRepository(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
            .updateSrcQrData(SrcLiteQrData("00124B0001ABCDEF", "8351086A49CDAAB0CCBD64C2E594"))
        // Set before the activity is built so the activity is created as an SRC Lite run.
        SrcLiteWizardScreens.srcLiteEnabled = true
        val intent = SrcLiteActivity.createIntent(app, false, DeviceType2.VITODENS_050, false)
        val activity = Robolectric.buildActivity(SrcLiteActivity::class.java, intent).setup().get()
        val shown = mutableListOf<WizardScreen>()
        // Only navigateTo arguments are recorded, and every call on the proxy is answered with
        // null.
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)

        val screen = SrcLiteIdentifiedFragment.newInstance(4, 9)
        activity.supportFragmentManager.beginTransaction().add(R.id.container, screen).commitNow()
        // Runs the posted main-thread work so the screen's data reaches its adapter.
        ShadowLooper.idleMainLooper()
        val recycler = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // A RecyclerView creates and binds item views only during layout. Forcing measure and
        // layout at a fixed 1080×1920 size gives it children; without this step texts() would find
        // no item text.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        // The collected texts are used as the failure message, so a mismatch shows what was
        // actually listed.
        assertTrue(texts(recycler).toString(), "EUID 00124B0001ABCDEF" in texts(recycler))

        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.wizardView)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first { it.text == app.getString(R.string.common_continue_button) }.performClick()
        ShadowLooper.idleMainLooper()
        // The list must contain exactly one entry: a second navigateTo call or a different target
        // fails the equality.
        assertEquals(listOf(WizardScreen.SRC_LITE_PAIRING_CLIMATE_SENSOR), shown)
    }

    /**
     * Depth-first walk that collects the text of every TextView, buttons included as subclasses,
     * in child order. Any other leaf view contributes nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
