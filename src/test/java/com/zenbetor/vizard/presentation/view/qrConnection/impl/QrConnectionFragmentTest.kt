/*
 * Builds QrConnectionPresenter from real use cases over the device's Wi-Fi and connectivity
 * managers, using a synchronous executor and the trampoline scheduler. It shows
 * QrConnectionFragment in a host activity and feeds it a scanned Wi-Fi code. It then fails the
 * network request through the single connectivity callback registered for it, and expects a dialog
 * carrying the fallback message that offers joining by hand.
 */
package com.zenbetor.vizard.presentation.view.qrConnection.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.widget.TextView
import com.example.ConnectionType
import com.example.DeviceConnectionReinitUseCase
import com.example.DeviceDataRepository
import com.example.DisplayType
import com.example.GetWifiEnabledUseCase
import com.example.NetworkConnectionDataStore
import com.example.NetworkConnectionUseCase
import com.example.NetworkDeviceConnection
import com.example.PostExecutionThread
import com.example.QrConnectionPresenter
import com.example.ScreenHostActivity
import com.example.ThreadExecutor
import com.example.WifiConnectorImpl
import com.example.noDeviceKeys
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The QR connection screen in the app's build: a code whose network does not come up. */
@RunWith(RobolectricTestRunner::class)
class QrConnectionFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Kept as a field so the test can reach its shadow and the callback registered on it.
     */
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Each call builds a fresh presenter; the executor and trampoline scheduler keep every chain
     * on the test thread.
     */
    private fun presenter(): QrConnectionPresenter {
        val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
        val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
        val networks = NetworkConnectionDataStore(
            WifiConnectorImpl(context.getSystemService(Context.WIFI_SERVICE) as WifiManager, connectivityManager)
        )
        // Uses preferences file "keys" with mode 0, the value of MODE_PRIVATE.
        val device = DeviceDataRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
        return QrConnectionPresenter(
            GetWifiEnabledUseCase(networks, executor, thread),
            NetworkConnectionUseCase(networks, executor, thread),
            DeviceConnectionReinitUseCase(device, executor, thread)
        )
    }

    @Test
    fun aDeviceNetworkThatDoesNotComeUpOffersToJoinItByHand() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val presenter = presenter()
        // The cast is unchecked, so the hook throws ClassCastException for any fragment other than
        // QrConnectionFragment.
        host.inject = { (it as QrConnectionFragment).presenter = presenter }
        val screen = QrConnectionFragment.newInstance(1, 4, DisplayType.TOUCH_SCREEN, ConnectionType.QR_CODE)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        // The code follows the common WIFI: form, giving the network name, security type WPA and a
        // password.
        screen.onQrCodeScanned("WIFI:S:ZENBETOR-0042;T:WPA;P:wrong;;")
        // single() fails unless exactly one network callback is registered by now; onUnavailable
        // reports that the requested network could not be found.
        shadowOf(connectivityManager).networkCallbacks.single().onUnavailable()
        // Drains the main looper so the dialog is shown before it is looked up.
        ShadowLooper.idleMainLooper()

        // getLatestDialog returns the most recently shown dialog, whose message view carries the
        // text.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(context.getString(com.zenbetor.vizard.presentation.release.R.string.screen_setup_wifi_connecting_fallback_message), message)
    }
}
