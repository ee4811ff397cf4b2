package com.example

import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vizard.presentation.view.qrConnection.impl.QrConnectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/** A wizard's run in its [activity], walked screen after screen as a user does, against the device stand-in. */
interface WizardWalk {
    val context: Context
    val activity: FragmentActivity

    fun current() = activity.supportFragmentManager.findFragmentById(R.id.container) as WizardScreenFragment

    fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** Waits (the device answers on its own threads) until [expected] stands in the container. */
    fun awaitScreen(expected: WizardScreen) {
        val end = System.currentTimeMillis() + 60_000
        while (current().wizardScreen != expected && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(expected, current().wizardScreen)
    }

    fun tap(id: Int) {
        current().requireView().findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Lets the screen read its values from the device first. */
    fun settle() {
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    fun button() = views(current().requireView()).filterIsInstance<BottomSheetView>().first()
        .let { sheet -> views(sheet).filterIsInstance<Button>().first() }

    /** Waits until the screen's action is enabled (its values read), as a user could go on. */
    fun awaitEnabled() {
        val end = System.currentTimeMillis() + 60_000
        while (!button().isEnabled && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue("Continue disabled on ${current().wizardScreen}", button().isEnabled)
    }

    /** What a walk asserts of each screen, its values read, before it goes on. */
    fun check() = Unit

    /** The screen shows no unexpected error. */
    fun assertNoUnexpectedError() = assertFalse("error on ${current().wizardScreen}", views(activity.window.decorView)
        .any { it is TextView && it.text.toString() == context.getString(R.string.common_unexpected_error) })

    /** The screen's action (continue), once it is enabled. */
    fun proceed() {
        settle()
        check()
        awaitEnabled()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        button().performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Picks the [index]th answer of a question screen and goes on. */
    fun answer(index: Int) {
        settle()
        val list = views(current().requireView()).filterIsInstance<ListView>().first()
        list.adapter.getView(index, null, list).findViewById<View>(R.id.container)!!.performClick()
        proceed()
    }

    /** The camera reads the device's QR code (its access point); the phone joins that network. */
    fun scanDeviceCode() {
        (current() as QrConnectionFragment).onQrCodeScanned("WIFI:S:ZENBETOR-0042;T:WPA;P:secret;;")
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("ZENBETOR-0042") })
        offerDeviceNetwork(context) { current().wizardScreen != WizardScreen.QR_CONNECTION }
    }

    /** Display → reboot → the device's QR code, up to the connected screen. */
    fun connectToDevice() {
        awaitScreen(WizardScreen.DISPLAY_SELECTION)
        tap(R.id.primaryButton)
        awaitScreen(WizardScreen.REBOOT_INSTRUCTIONS)
        proceed()
        awaitScreen(WizardScreen.QR_CONNECTION)
        scanDeviceCode()
        awaitScreen(WizardScreen.CONNECTED)
    }
}
