/*
 * Shows the connected screen against a device on loopback and a repository that setUp has already
 * connected as a VITODENS_200. open builds a host activity, injects a DeviceConnectedPresenter,
 * adds the screen and polls the view tree until a finder returns text. The test opens the screen
 * twice: first with the device answering, then after it is closed. tearDown disconnects the
 * repository before closing the device.
 */
package com.zenbetor.vizard.presentation.view.deviceConnected.impl

import android.content.Context
import android.view.View
import android.widget.TextView
import com.example.ConnectionType
import com.example.DeviceConnectedPresenter
import com.example.DeviceDataRepository
import com.example.DeviceType2
import com.example.DisplayType
import com.example.LoadDeviceInfoUseCase
import com.example.NetworkDeviceConnection
import com.example.PostExecutionThread
import com.example.ScreenHostActivity
import com.example.ThreadExecutor
import com.example.closeOnLoopback
import com.example.connectVitodens200
import com.example.deviceOnLoopback
import com.example.noDeviceKeys
import com.zenbetor.vizard.presentation.release.R
import device.DeviceStandIn
import io.reactivex.android.schedulers.AndroidSchedulers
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
        device = deviceOnLoopback()
        repository = DeviceDataRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
        // Connects the repository to the device before each test, so the screen finds an open
        // connection.
        connectVitodens200(device, repository)
    }

    @After
    fun tearDown() {
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    /** Opens the screen and waits until [shown] finds what it shows. */
    private fun open(shown: (View) -> String?): String? {
        // Work runs on the caller's thread, but results go to the main looper, so open must idle
        // it before they reach the view.
        val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
        val thread = object : PostExecutionThread { override val scheduler = AndroidSchedulers.mainThread() }
        val presenter = DeviceConnectedPresenter(DeviceType2.VITODENS_200, LoadDeviceInfoUseCase(repository, executor, thread))
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // ScreenHostActivity hands each fragment it injects to this lambda, which sets the
        // presenter.
        host.inject = { (it as DeviceConnectedFragment).presenter = presenter }
        // Step 2 of 4, for a touch-screen device connected by QR code.
        val screen = DeviceConnectedFragment.newInstance(2, 4, DisplayType.TOUCH_SCREEN, ConnectionType.QR_CODE)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // A wall-clock limit of 30 seconds; on timeout open returns null and the assertion fails
        // with null as the shown value.
        val deadline = System.currentTimeMillis() + 30_000
        var text: String? = null
        // Each round sleeps 50 ms so background work can post, then runs the main looper and asks
        // the finder again.
        while (text == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            text = shown(host.window.decorView)
        }
        return text
    }

    /**
     * A serial view that is still hidden gives null, so polling goes on until it is shown.
     */
    private fun serialShown(root: View) =
        root.findViewById<TextView>(R.id.connectionFooterSerial)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    /**
     * The snackbar's text view from the Material library, present only while a snackbar is shown.
     */
    private fun messageShown(root: View) =
        root.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun showsTheSerialNumberReadFromTheDeviceAndTellsWhenTheDeviceNoLongerAnswers() {
        assertEquals("7654321012345678", open(::serialShown))

        // With the device closed, the second load fails, and the screen shows the generic
        // unexpected-error message.
        device.close()
        assertEquals(context.getString(R.string.common_unexpected_error), open(::messageShown))
    }
}
