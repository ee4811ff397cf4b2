/*
 * Connects a DeviceDataRepository to a device on loopback whose access-point data point reads 1.
 * It runs GatewayApEnableUseCase in the commissioning flow. It then checks that the device holds 0
 * and that the repository no longer reports a connection. Inline execution and the trampoline keep
 * the whole run on the test thread.
 */
package com.example

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** After the gateway is set up the app switches its access point off and leaves the device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GatewayApEnableUseCaseTest {
    /**
     * Created with the test instance, so each test gets its own device, closed in tearDown.
     */
    private val device = deviceOnLoopback()

    @After
    fun tearDown() {
        device.closeOnLoopback()
    }

    @Test
    fun switchesTheAccessPointOffThenLeavesTheDevice() {
        val context: Context = RuntimeEnvironment.getApplication()
        val repository = DeviceDataRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
        val networks = NetworkConnectionDataStore(WifiConnectorImpl(
            context.getSystemService(WifiManager::class.java)!!, context.getSystemService(ConnectivityManager::class.java)!!))
        // Starts from 1 so the later 0 can only come from the use case's write.
        device.putValue(DataPointId.GatewayApEnable.value, byteArrayOf(1))
        // The connection must be up before the use case runs; blockingFirst waits for the first
        // connection state.
        assertEquals(true, repository.observeConnection().blockingFirst())

        // blockingAwait with a timeout returns false instead of failing when time runs out; that
        // result is ignored, so a timeout only shows through the assertions below.
        GatewayApEnableUseCase(FlowState(FlowType.COMMISSIONING, null), repository, networks,
            object : ThreadExecutor { override fun execute(command: Runnable) = command.run() },
            object : PostExecutionThread { override val scheduler = Schedulers.trampoline() })
            .buildUseCaseCompletable(true).blockingAwait(20, TimeUnit.SECONDS)

        assertArrayEquals(byteArrayOf(0), device.getValue(DataPointId.GatewayApEnable.value))
        // The use case also ended the session: the repository now reports no connection.
        assertEquals(false, repository.isConnected().blockingFirst())
    }
}
