package com.zenbetor.vizard.presentation.view.deviceConnected.impl

import android.content.Context
import android.view.View
import android.widget.TextView
import com.example.AuthRepository
import com.example.BusIdentificationStruct
import com.example.ConnectionType
import com.example.DeviceConnectedPresenter
import com.example.DeviceDataRepository
import com.example.DeviceType2
import com.example.DisplayType
import com.example.LoadDeviceInfoUseCase
import com.example.NetworkDeviceConnection
import com.example.Optional
import com.example.PostExecutionThread
import com.example.ScreenHostActivity
import com.example.ThreadExecutor
import com.example.VinConfiguration
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceType as BoilerType
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import com.zenbetor.vizard.presentation.release.R
import device.DeviceStandIn
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The connected screen in the app's build, on the device stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeviceConnectedFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var device: DeviceStandIn
    private lateinit var repository: DeviceDataRepository

    @Before
    fun setUp() {
        device = DeviceStandIn(0)
        System.setProperty(NetworkDeviceConnection.BROADCAST_SETTING, "127.0.0.1")
        System.setProperty(NetworkDeviceConnection.PORT_SETTING, device.port.toString())
        val noKeys = object : AuthRepository {
            override fun downloadDeviceKey(sessionKeyParameters: DeviceKeyParameters, token: String) =
                Single.never<Optional<String>>()
        }
        repository = DeviceDataRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noKeys, context)
        val record = Buffer()
        BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.HMUMASTER(BoilerType.VITODENS_200)
            busIdentification.softwareVersion.major = 2
        }.also { it.writeTo(record); device.putValue(it.address, record.readByteArray()) }
        device.putValue(VinConfiguration().address, "7654321012345678".toByteArray())
        // connected on the step before (QR connection)
        repository.observeConnection().filter { it }.blockingFirst()
    }

    @After
    fun tearDown() {
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.close()
        System.clearProperty(NetworkDeviceConnection.BROADCAST_SETTING)
        System.clearProperty(NetworkDeviceConnection.PORT_SETTING)
    }

    /** Opens the screen and waits until [shown] finds what it shows. */
    private fun open(shown: (View) -> String?): String? {
        val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
        val thread = object : PostExecutionThread { override val scheduler = AndroidSchedulers.mainThread() }
        val presenter = DeviceConnectedPresenter(DeviceType2.VITODENS_200, LoadDeviceInfoUseCase(repository, executor, thread))
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        host.inject = { (it as DeviceConnectedFragment).presenter = presenter }
        val screen = DeviceConnectedFragment.newInstance(2, 4, DisplayType.TOUCH_SCREEN, ConnectionType.QR_CODE)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val deadline = System.currentTimeMillis() + 30_000
        var text: String? = null
        while (text == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            text = shown(host.window.decorView)
        }
        return text
    }

    private fun serialShown(root: View) =
        root.findViewById<TextView>(R.id.connectionFooterSerial)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    private fun messageShown(root: View) =
        root.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun showsTheSerialNumberReadFromTheDeviceAndTellsWhenTheDeviceNoLongerAnswers() {
        assertEquals("7654321012345678", open(::serialShown))

        device.close()
        assertEquals(context.getString(R.string.common_unexpected_error), open(::messageShown))
    }
}
