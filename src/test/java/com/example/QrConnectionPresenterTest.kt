/*
 * Drives QrConnectionPresenter with a recording view, Robolectric's Wi-Fi and connectivity
 * services, and a device on the loopback connection. Each view call adds a line to shown, and
 * navigateTo adds the screen with its parameters, so a test's whole outcome is one list compared
 * at the end. The Wi-Fi side is played by hand through the shadows: the connection info is set,
 * and the single requested network callback is told the network is available.
 */
package com.example

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.zenbetor.vizard.domain.WizardScreen
import device.DeviceStandIn
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiInfo
import java.util.Collections
import java.util.concurrent.TimeUnit

/** The QR connection step: the device's access point from its QR code, then the device on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrConnectionPresenterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Synchronized because the test thread polls it while the presenter's calls may arrive from
     * another thread.
     */
    private val shown: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private lateinit var device: DeviceStandIn
    private lateinit var repository: DeviceDataRepository
    private lateinit var presenter: QrConnectionPresenter

    private val view = object : QrConnectionView {
        override fun showScanner() { shown += "scanner" }
        override fun showQrError() { shown += "qr error" }
        override fun showNoWifiError() { shown += "no wifi" }
        override fun showWifiFallbackError(password: String) { shown += "join by hand with $password" }
        override fun onError(throwable: Throwable) { shown += "error $throwable" }
        override fun onClose() {}
        override fun onBack() {}
        override fun onNext() {}
        override fun onFinished() {}
        override fun onSkip() {}
        override fun onRetry() {}
        override fun onCancel() {}
        override fun showDialog(url: String, message: String?, showImmediately: Boolean?) {}
        override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) {
            // Parameters are written as a list, as in "CONNECTED [QR_CODE, TOUCH_SCREEN]".
            shown += "$screen ${params.toList()}"
        }
    }

    @Before
    fun setUp() {
        device = deviceOnLoopback()
        repository = DeviceDataRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
        val networks = NetworkConnectionDataStore(WifiConnectorImpl(wifiManager, connectivityManager))
        presenter = QrConnectionPresenter(
            GetWifiEnabledUseCase(networks, executor, thread),
            NetworkConnectionUseCase(networks, executor, thread),
            DeviceConnectionReinitUseCase(repository, executor, thread)
        )
        presenter.attachView(view)
        // The connection type and display given here come back as navigateTo's parameters, with
        // QR_CODE first.
        presenter.setup(DisplayType.TOUCH_SCREEN, ConnectionType.QR_CODE)
    }

    @After
    fun tearDown() {
        // The presenter is disposed before the repository disconnects, and the device is closed
        // last.
        presenter.dispose()
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    private fun scan(text: String) {
        presenter.onQrCodeScanned(text)
    }

    /**
     * single() throws unless exactly one network callback was registered, so it also checks that
     * the scan made one network request.
     */
    private fun requestedNetworkCallback() = shadowOf(connectivityManager).networkCallbacks.single()

    @Test
    fun joinsTheDeviceNetworkFromItsQrCodeAndOpensTheConnectedScreenOnceTheDeviceAnswers() {
        // Resuming shows the scanner, the first entry expected.
        presenter.onResume()
        // A code in the Wi-Fi QR format, carrying network name, security type and password fields.
        scan("WIFI:S:ZENBETOR-0042;T:WPA;P:secret;;")
        // Makes the phone report the code's network as its current Wi-Fi connection before the
        // network comes up.
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("ZENBETOR-0042") })
        requestedNetworkCallback().onAvailable(ShadowNetwork.newInstance(7))

        val deadline = System.currentTimeMillis() + 20_000
        // Polls in real time for up to 20 s until two entries arrive; on timeout, the assertion
        // shows what was recorded.
        while (shown.size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(listOf("scanner", "CONNECTED [QR_CODE, TOUCH_SCREEN]"), shown)
    }

    @Test
    fun aCodeWithoutNetworkIsReported() {
        // A code that is not a Wi-Fi code. Without onResume no scanner entry is recorded, so the
        // error is the only entry.
        scan("https://www.zenbetor.com")

        assertEquals(listOf("qr error"), shown)
    }
}
