/*
 * Walks a commissioning activity from its first screen to the QR connection step with real clicks,
 * then makes the requested Wi-Fi network fail and reads the dialog that follows. setUp waits on
 * each screen by polling the main looper and clicks through display selection and the reboot
 * instructions. It then scans a Wi-Fi code and waits one more second of real time before the test
 * runs. views lists a view tree depth first, root included, so buttons can be found without their
 * ids.
 */
package com.example

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vizard.presentation.view.qrConnection.impl.QrConnectionFragment
import device.DeviceStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The QR connection step of a boiler's commissioning (CommissioningActivity): a wrong Wi-Fi password gives its message. */
@RunWith(RobolectricTestRunner::class)
class QrConnectionWalkTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private lateinit var device: DeviceStandIn
    private lateinit var activity: CommissioningActivity

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
        device = deviceOnLoopback()
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITODENS_300)
        activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // Each step waits, for up to 30 s, for the container's fragment to become the named
        // screen.
        await { current().wizardScreen == WizardScreen.DISPLAY_SELECTION }
        current().requireView().findViewById<View>(R.id.primaryButton)!!.performClick()
        await { current().wizardScreen == WizardScreen.REBOOT_INSTRUCTIONS }
        // Continue on the reboot instructions is the first Button inside the screen's first
        // BottomSheetView.
        val sheet = views(current().requireView()).filterIsInstance<BottomSheetView>().first()
        // Moves only Robolectric's clock forward before the click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        views(sheet).filterIsInstance<Button>().first().performClick()
        await { current().wizardScreen == WizardScreen.QR_CONNECTION }
        (current() as QrConnectionFragment).onQrCodeScanned("WIFI:S:ZENBETOR-0042;T:WPA;P:secret;;")
        // the phone's request for the network is listened to (on the app's worker thread) before Wi-Fi answers it
        val listening = System.currentTimeMillis() + 1_000
        // The condition checks nothing on the screen; the loop only lets a second of real time
        // pass while the main looper keeps running.
        await { System.currentTimeMillis() > listening }
    }

    @After
    fun tearDown() {
        device.closeOnLoopback()
    }

    /**
     * The fragment in the activity's container; the cast throws if it is not a
     * WizardScreenFragment.
     */
    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container) as WizardScreenFragment

    private fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /**
     * The deadline counts real time and the loop returns quietly when 30 s pass, so each caller
     * still asserts after it.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    /**
     * Null until a dialog with a message view has been shown.
     */
    private fun message(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun aWrongWifiPasswordGivesTheFallbackMessage() {
        // the access point refuses the password: the requested network does not come up
        shadowOf(connectivityManager).networkCallbacks.single().onUnavailable()
        // Waits for any dialog with a message, then checks that its text is the fallback message.
        await { message() != null }
        assertEquals(context.getString(R.string.screen_setup_wifi_connecting_fallback_message), message())
    }
}
