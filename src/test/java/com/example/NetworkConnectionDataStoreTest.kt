/*
 * Checks NetworkConnectionDataStore over WifiConnectorImpl with Robolectric's shadowed Wi-Fi and
 * connectivity services. Connecting registers one network request, which the tests answer through
 * requestedNetworkCallback: onAvailable for success, onUnavailable for failure. On success true is
 * emitted and the process is bound to that network. On failure false is emitted and nothing is
 * bound.
 */
package com.example

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo

/** Joining the device's Wi-Fi access point through the system's connectivity service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkConnectionDataStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val dataStore = NetworkConnectionDataStore(WifiConnectorImpl(wifiManager, connectivityManager))

    /**
     * single() fails unless the connect attempt registered exactly one callback.
     */
    private fun requestedNetworkCallback() = shadowOf(connectivityManager).networkCallbacks.single()

    @Test
    fun joinsTheScannedDeviceNetworkAndBindsTheAppToIt() {
        shadowOf(wifiManager).setScanResults(listOf(ShadowScanResult.newInstance("ZENBETOR-0042", "02:00:00:00:00:42", "[WPA2-PSK-CCMP]", -40, 2412)))
        val network = dataStore.scanNetworks().blockingFirst().single()
        assertEquals(NetworkConnection("ZENBETOR-0042"), network)

        // test() subscribes now, so the attempt is already waiting when the callback fires below.
        val connected = dataStore.connectToNetwork(network.copy(password = "secret")).test()
        // Set before onAvailable, so the Wi-Fi info already reports the device network's SSID when
        // the callback arrives.
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("ZENBETOR-0042") })
        val deviceNetwork = ShadowNetwork.newInstance(7)
        requestedNetworkCallback().onAvailable(deviceNetwork)

        connected.assertValue(true)
        assertEquals(deviceNetwork, connectivityManager.boundNetworkForProcess)
        // Completes at once, because the connection was established above.
        dataStore.waitForConnection().test().assertComplete()
    }

    @Test
    fun networkThatNeverComesUpLeavesTheDeviceUnreached() {
        // No scan is needed. The attempt works straight from a NetworkConnection with a password.
        val connected = dataStore.connectToNetwork(NetworkConnection("ZENBETOR-0042", "wrong")).test()
        requestedNetworkCallback().onUnavailable()

        connected.assertValue(false)
        assertNull(connectivityManager.boundNetworkForProcess)
        dataStore.isConnectedToDevice().test().assertValue(false)
    }
}
