package com.example

import android.content.Context
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import device.DeviceStandIn
import io.reactivex.Single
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
        device = DeviceStandIn(0)
        System.setProperty(NetworkDeviceConnection.BROADCAST_SETTING, "127.0.0.1")
        System.setProperty(NetworkDeviceConnection.PORT_SETTING, device.port.toString())
        val noKeys = object : AuthRepository {
            override fun downloadDeviceKey(sessionKeyParameters: DeviceKeyParameters, token: String) =
                Single.never<Optional<String>>()
        }
        repository = PowerGridDeviceRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noKeys, context)
        repository.observeConnection().filter { it }.blockingFirst()
    }

    @After
    fun tearDown() {
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.close()
        System.clearProperty(NetworkDeviceConnection.BROADCAST_SETTING)
        System.clearProperty(NetworkDeviceConnection.PORT_SETTING)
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
