/*
 * Base for the storage/inverter screen tests. Before each test it resets WorkManager, installs the
 * key store and starts the device on loopback, and only then connects the repository. After each
 * test it disconnects before closing the device. await polls the main looper every 50 ms of real
 * time and returns quietly on timeout, so callers assert after it.
 */
package com.example

import android.content.Context
import androidx.work.impl.WorkManagerImpl
import device.DeviceStandIn
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The storage/inverter's screens against the device stand-in, reached through the run's [PowerGridDeviceRepository]. */
abstract class PowerGridScreenTest {
    protected val context: Context = RuntimeEnvironment.getApplication()
    protected lateinit var device: DeviceStandIn
    protected lateinit var repository: PowerGridDeviceRepository

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
        device = deviceOnLoopback()
        repository = connectedPowerGrid(context)
    }

    @After
    fun tearDown() {
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    protected fun put(struct: BaseStruct) = device.put(struct)

    /** Runs the main looper (where the screen's results arrive) until [done] or 15 s. */
    protected fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}
