/*
 * Drives the sensor pairing screens end to end under Robolectric. A scanned label is handed to the
 * QR instructions fragment as a fragment result, and the fragment stores the parsed label in the
 * session preferences. A presenter built over that same session and a proxy boiler then configures
 * the sensor and reports its pairing states. The session repository, the proxy's configured list
 * and the recorded statuses are shared between the two halves, so the label must be stored before
 * the presenter starts.
 */
package com.example

import android.content.Context
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import io.reactivex.Completable
import io.reactivex.Observable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An SRC Lite run: the climate sensor's label scanned on the QR screen, the sensor is paired with the boiler and shown as paired. */
@RunWith(RobolectricTestRunner::class)
class ClimateSensorPairingTest {
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences(context.getString(R.string.srclite_session), Context.MODE_PRIVATE)
    private val session = SrcliteSessionRepository(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))

    /** The boiler's ZigBee list: a sensor it is told to add goes through the pairing states to connected. */
    private val configured = mutableListOf<ZigBeeConfigureDevice>()
    /**
     * A JDK dynamic proxy stands in for the boiler. configureDevices appends the requested
     * devices. getZigBeePairingStatus emits three lists, one per state, and each list gives every
     * device configured so far that state. The list is read at emission time, so devices added
     * before subscription appear. Any other method throws, which fails the test if the code under
     * test calls it.
     */
    private val boiler = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "configureDevices" -> Completable.fromAction { @Suppress("UNCHECKED_CAST") configured += args[0] as List<ZigBeeConfigureDevice> }
            "getZigBeePairingStatus" -> Observable.fromIterable(listOf(PairingState.PREPARED, PairingState.INSTALLED, PairingState.CONNECTED))
                .map { state -> configured.map { ZigBeePairingStatus(it.mac, state) } }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    /**
     * Clears WorkManagerImpl's static instance so this Robolectric application does not reuse a
     * WorkManager from an earlier one.
     */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun theSensorOfTheScannedLabelIsPairedAndShownAsPaired() {
        val intent = SrcLiteActivity.createIntent(context, false, DeviceType2.VITODENS_050, false)
        val activity = Robolectric.buildActivity(SrcLiteActivity::class.java, intent).setup().get()
        // commitNow attaches the fragment synchronously, so its fragment result listener exists
        // before the result below is set.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, SrcLiteQrInstructionsFragment.newInstance(3, 9)).commitNow()
        // the scanner hands the label back to the QR screen
        activity.supportFragmentManager.setFragmentResult(
            SrcLiteQrScannerViewModel.Strategy.CLIMATE_SENSOR.requestKey,
            bundleOf(SrcLiteQrScannerViewModel.RESULT_KEY to "Z:00124B0001ABCDEF\$I:8351086A49CDAAB0CCBD64C2E594%G\$M:SRC")
        )
        // The label is handled off the main thread, so the looper is pumped until the session
        // holds it before its contents are checked.
        settle { session.getSrcLiteConfiguration()?.srcLiteQrData != null }
        assertEquals(SrcLiteQrData("00124B0001ABCDEF", "8351086A49CDAAB0CCBD64C2E594"), session.getSrcLiteConfiguration()?.srcLiteQrData)

        val shown = mutableListOf<ClimateSensorPairing.Status>()
        val presenter = ClimateSensorPairingPresenter(
            DeviceType2.VITODENS_050,
            AddRoomSensorUseCase(boiler, session, JobExecutor(), UiThread()),
            ZigBeePairingStatusUseCase(false, boiler, session, JobExecutor(), UiThread())
        )
        presenter.attachView(object : ClimateSensorPairingView {
            override fun setActionButtonEnabled(enabled: Boolean) {}
            // single() throws unless exactly one row is shown, so the test also requires a single
            // sensor row; each call records that row's status in order.
            override fun showItems(items: List<ClimateSensorAdapter.Item>) { shown += items.single().status }
        })
        presenter.onViewReady()
        // The use cases run on JobExecutor and report on UiThread, so the main looper is pumped
        // until the latest recorded status is SUCCESS.
        settle { shown.lastOrNull() == ClimateSensorPairing.Status.SUCCESS }

        // Exactly one ADD of a room sensor is expected, carrying the two values the session holds
        // from the label.
        assertEquals(listOf(ZigBeeConfigureDevice(ZigBeeDeviceType.ROOM_SENSOR, ItemChange.ADD, "8351086A49CDAAB0CCBD64C2E594", "00124B0001ABCDEF")), configured)
        assertEquals(ClimateSensorPairing.Status.SUCCESS, shown.last())
    }

    /**
     * Pumps the main looper every 20 ms until done holds or 10 s pass. It does not fail on a
     * timeout and leaves that to the assertion that follows. The sleep gives background threads
     * time to post their results.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
