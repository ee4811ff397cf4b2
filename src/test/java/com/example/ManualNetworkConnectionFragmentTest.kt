/*
 * Drives the manual network connection screen end to end under Robolectric. A shadowed Wi-Fi scan
 * lists one network, the test taps it, types a password into the dialog that opens and confirms
 * it. The presenter is built by hand from use cases over real data stores and given to the
 * fragment through the host activity's inject hook. The connectivity service's single pending
 * network request is then failed, and the test reads the message of the newest dialog. The inline
 * executor and trampoline scheduler run every use case on the test thread, so idling the main
 * looper is enough between steps.
 */
package com.example

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.manualNetworkConnection.impl.ManualNetworkConnectionFragment
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowScanResult
import java.util.concurrent.TimeUnit

/** Joining the device's access point by hand: a network that does not come up gives the screen's message. */
@RunWith(RobolectricTestRunner::class)
class ManualNetworkConnectionFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Runs each command inline, so use case work happens on the calling thread instead of a
     * worker.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /**
     * Trampoline delivers results on the same thread once the current task finishes, so no thread
     * hand-off has to be awaited.
     */
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    private val device = deviceOnLoopback()
    private val repository: DeviceDataRepository

    init {
        repository = DeviceDataRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
    }

    @After
    fun tearDown() {
        // blockingAwait with a timeout returns false instead of waiting forever, and the result is
        // ignored, so a hanging disconnect cannot stall the suite.
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    @Test
    fun aWrongPasswordGivesTheConnectionErrorMessage() {
        // A single WPA2-secured entry at 2412 MHz. The test relies on tapping a secured network
        // opening a password dialog.
        shadowOf(wifiManager).setScanResults(listOf(ShadowScanResult.newInstance("ZENBETOR-0042", "02:00:00:00:00:42", "[WPA2-PSK-CCMP]", -40, 2412)))
        val networks = NetworkConnectionDataStore(WifiConnectorImpl(wifiManager, connectivityManager))
        val presenter = WifiSetupPresenter(
            DeviceType2.VITOCAL_250,
            DeviceConnectionStatusCheckerUseCase(repository, executor, thread),
            NetworkConnectionUseCase(networks, executor, thread),
            CheckNetworkConnectionUseCase(networks, executor, thread),
            GetWifiEnabledUseCase(networks, executor, thread),
            ClearGatewayCredentialsUseCase(executor, thread, DemoGatewayRepository())
        )
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // Set before the fragment is added, so the hook is in place when the host sees it. The
        // cast means any other fragment hosted here would throw.
        host.inject = { (it as ManualNetworkConnectionFragment).presenter = presenter }
        val screen = ManualNetworkConnectionFragment.newInstance(1, 5, ConnectionType.MANUAL, DisplayType.TOUCH_SCREEN)
        // commitNow attaches the fragment synchronously, so requireView below already has the
        // inflated view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()

        // The rows are direct children of a LinearLayout, so child 0 is the first scanned network.
        val list = screen.requireView().findViewById<LinearLayout>(R.id.networks)!!
        assertEquals("ZENBETOR-0042", list.getChildAt(0).findViewById<TextView>(R.id.item_wifi_name)!!.text.toString())
        list.getChildAt(0).performClick()
        // The newest shown dialog. The cast fails if the tap opened anything other than an
        // AlertDialog.
        val passwordDialog = ShadowDialog.getLatestDialog() as AlertDialog
        findEditText(passwordDialog).setText("wrong")
        passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        // single() also asserts that the connect attempt registered exactly one network request.
        // onUnavailable stands for a network that never comes up, which is how a wrong password
        // shows here.
        shadowOf(connectivityManager).networkCallbacks.single().onUnavailable()
        ShadowLooper.idleMainLooper()

        // The error dialog is now the newest, replacing the password dialog.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!
        assertEquals(context.getString(R.string.screen_setup_wifi_manual_connection_error), message.text.toString())
    }

    /**
     * Walks the dialog's view tree breadth-first. Each generation is the children of every
     * ViewGroup in the one before, and the walk ends when a generation is empty, because takeIf
     * then yields null. first() throws if the tree has no EditText.
     */
    private fun findEditText(dialog: Dialog): EditText =
        generateSequence(listOf(dialog.window!!.decorView)) { views ->
            views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }
                .takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<EditText>().first()
}
