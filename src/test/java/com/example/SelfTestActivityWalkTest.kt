package com.example

import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import com.zenbetor.vizard.presentation.view.base.impl.SelfTestActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vizard.presentation.view.deviceConnected.impl.DeviceConnectedFragment
import com.zenbetor.vizard.presentation.view.displaySelection.impl.DisplaySelectionFragment
import com.zenbetor.vizard.presentation.view.qrConnection.impl.QrConnectionFragment
import com.zenbetor.vizard.presentation.view.rebootInstructions.impl.RebootInstructionsFragment
import device.DeviceStandIn
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/**
 * A storage's self-test as the app's installation actions start it (SelfTestActivity), walked
 * against the device stand-in: the inverter's connection, preparation, start (yes: the start
 * request written), the running test, its result and the kept report.
 */
@RunWith(RobolectricTestRunner::class)
class SelfTestActivityWalkTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var device: DeviceStandIn
    private lateinit var activity: SelfTestActivity

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
        device = deviceOnLoopback()
        // the storage's inverter, its serial number and its self-test (not started)
        put(BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.EMCUMASTER(ElectricalEnergySystemConfigurationVdd.Configuration.BATTERY)
        })
        device.putValue(VinConfiguration().address, "7654321012345678".toByteArray())
        put(InverterSelfTestResultVdd(0).apply { identifier = 7 })
        status(RunStatus.STATUS_NOT_STARTED, 0)
        // the app's start: the installation actions' "Configure settings", then its self-test
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main.window.decorView, "Skip")
        main.proceedAfterLogin()
        click(main.window.decorView, "Configure settings")
        click((main.supportFragmentManager.findFragmentByTag("ACTION_MENU_TAG") as BottomMenuDialog).requireView(), "Inverter self-test")
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        activity = Robolectric.buildActivity(SelfTestActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
    }

    /** Clicks the row that shows [text]. */
    private fun click(root: View, text: String) {
        // the row may come from background work: wait for it (up to 20 s on a loaded machine)
        var view: View? = null
        for (round in 0 until 400) {
            ShadowLooper.idleMainLooper()
            view = views(root).firstOrNull { it is TextView && it.text.toString() == text &&
                generateSequence<View>(it) { v -> v.parent as? View }.all { v -> v.visibility == View.VISIBLE } }
            if (view != null) break
            Thread.sleep(50)
        }
        assertTrue("no \"$text\" on the screen", view != null)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        assertTrue(view!!.performClick())
        repeat(10) { ShadowLooper.idleMainLooper() }
    }

    @After
    fun tearDown() {
        device.closeOnLoopback()
    }

    private fun put(struct: BaseStruct) = device.put(struct)

    private fun status(status: RunStatus, completed: Int) = put(InverterSelfTestStatusVdd().apply {
        this.status = status
        totalSteps = 4
        completedSteps = completed.toShort()
    })

    /** The camera reads the device's QR code (its access point); the phone joins that network. */
    private fun scanDeviceCode() {
        (current() as QrConnectionFragment).onQrCodeScanned("WIFI:S:ZENBETOR-0042;T:WPA;P:secret;;")
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("ZENBETOR-0042") })
        offerDeviceNetwork(context) { current() !is QrConnectionFragment }
    }

    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** Waits (the device answers on its own threads) until [done] holds. */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue("$what expected, ${current()} shown", done())
    }

    private fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The screen's action, once it is enabled. */
    private fun proceed() {
        val sheet = views(current()!!.requireView()).filterIsInstance<BottomSheetView>().first()
        val button = views(sheet).filterIsInstance<Button>().first()
        await("action enabled") { button.isEnabled }
        // the action button takes one click a second, counted from the clock's start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        button.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun selfTestRunsFromTheConnectionToItsKeptResult() {
        await("display") { current() is DisplaySelectionFragment }
        current()!!.requireView().findViewById<View>(R.id.secondaryButton)!!.performClick()
        ShadowLooper.idleMainLooper()
        await("reboot") { current() is RebootInstructionsFragment }
        proceed()
        await("QR code") { current() is QrConnectionFragment }
        scanDeviceCode()
        await("connected") { current() is DeviceConnectedFragment }
        proceed()
        await("preparation") { current() is SelfTestPreparationFragment }
        proceed()
        await("start") { current() is StartSelfTestFragment }
        val start = current() as StartSelfTestFragment
        assertEquals(6, start.getScreenNumber())

        // yes: the start request is written to the inverter and the running test follows
        val list = start.requireView().findViewById<ListView>(R.id.radioListView)!!
        list.adapter.getView(0, null, list).findViewById<View>(R.id.container)!!.performClick()
        proceed()
        await("running test") { current() is RunSelfTestFragment }
        val running = current() as RunSelfTestFragment
        assertEquals(7, running.getScreenNumber())
        assertEquals(1.toShort(), InverterSelfTestStatusVdd().apply { readFrom(Buffer().write(device.getValue(address))) }.startActive)
        // its view model polls the inverter's self-test: running (2 of 4 steps), then passed
        status(RunStatus.STATUS_RUNNING, 2)
        fun text(id: Int) = running.requireView().findViewById<TextView>(id)!!.text.toString()
        await("progress") { running.requireView().findViewById<ProgressBar>(R.id.progressBar)!!.progress == 50 }
        assertEquals("The inverter checks its grid protection. This takes a few minutes.", text(R.id.description))
        status(RunStatus.STATUS_SUCCESS, 4)
        await("passed") { text(R.id.title) == "Self-test passed" }

        // its action keeps the report (device, serial number) and ends the run
        proceed()
        await("run ended") { activity.isFinishing }
        val reports = DemoReportSource(context.getSharedPreferences(context.getString(R.string.demo_report_session), 0), Gson())
        assertEquals("7654321012345678", reports.observeReports().blockingFirst().getOrNull()!!.serialNumber)
    }
}
