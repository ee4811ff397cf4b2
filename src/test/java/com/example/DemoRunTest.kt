package com.example

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.data.repository.database.ReportDatabase
import com.zenbetor.vizard.domain.DeviceReport
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vizard.presentation.view.demo.DemoActivity
import com.zenbetor.vizard.presentation.view.qrConnection.impl.QrConnectionFragment
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The training mode walks' steps (also [SimulatedDeviceRunTest]). */
internal fun idle() = repeat(20) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) }

internal fun views(root: View): Sequence<View> =
    sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

internal fun click(activity: Activity, text: String) {
    idle()
    views(activity.window.decorView).first { it is TextView && it.text.toString() == text }.performClick()
    idle()
}

/** The action button of the screen in front of [run]'s container (its bottom sheet's). */
internal fun actionButton(run: CommissioningActivity): Button =
    views(run.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()).filterIsInstance<BottomSheetView>().first()
        .let { sheet -> views(sheet).filterIsInstance<Button>().first() }

/** The screen's labelled action (continue) of [run], once it is enabled. */
internal fun proceed(run: CommissioningActivity) {
    fun screen() = (run.supportFragmentManager.findFragmentById(R.id.container) as WizardScreenFragment).wizardScreen
    until { actionButton(run).isEnabled }
    assertTrue("Continue on ${screen()}", actionButton(run).isEnabled)
    assertTrue("a label on ${screen()}", actionButton(run).text.isNotBlank())
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    actionButton(run).performClick()
    idle()
}

/** Waits (60 s at most) until [done]. */
internal fun until(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!done() && System.currentTimeMillis() < end) idle()
}

/** The run's FINISH once its report is kept: its own button says "Finish" and leaves the run; the report kept. */
internal fun finishRun(run: CommissioningActivity): DeviceReport {
    until { (run.supportFragmentManager.findFragmentById(R.id.container) as WizardScreenFragment).wizardScreen == WizardScreen.FINISH }
    until { actionButton(run).isShown && actionButton(run).text.toString() == "Finish" }
    assertTrue("Finish shown", actionButton(run).isShown)
    assertEquals("Finish", actionButton(run).text.toString())
    val database = ReportDatabase.open(run, Gson())
    val reports = ReportDataRepository(database)
    assertEquals(1, reports.getReportList().subscribeOn(Schedulers.io()).blockingFirst().size)
    val report = reports.loadDeviceReport().subscribeOn(Schedulers.io()).blockingFirst()
    database.close()
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    actionButton(run).performClick()
    idle()
    assertTrue(run.isFinishing)
    return report
}

/** Picks [choice] in the picker that the demo list's row [row] opens. */
internal fun pick(demo: Activity, row: String, choice: String) {
    (views(demo.window.decorView).first { it is TextView && it.text.toString() == row }.parent as View).performClick()
    val picker = ShadowDialog.getLatestDialog() as AlertDialog
    val position = (0 until picker.listView.adapter.count).first { picker.listView.adapter.getItem(it).toString() == choice }
    picker.listView.performItemClick(null, position, position.toLong())
    idle()
}

/**
 * The training mode from the app's start: a product and its demo values picked in DemoActivity
 * start the product's wizard in CommissioningActivity in demo mode, walked without a device.
 */
@RunWith(RobolectricTestRunner::class)
class DemoRunTest {

    @Test
    fun aProductPickedInTrainingModeRunsItsWizardWithoutADevice() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main, "Skip")
        click(main, "Training mode")
        val demoStart = shadowOf(main).nextStartedActivityForResult
        val demo = Robolectric.buildActivity(DemoActivity::class.java, demoStart.intent).setup().get()
        idle()
        pick(demo, "Device", "VITODENS_100")
        pick(demo, "Domestic hot water activation control", "TIME_SCHEDULE")
        click(demo, "Start")
        shadowOf(main).receiveResult(demoStart.intent, shadowOf(demo).resultCode, shadowOf(demo).resultIntent)
        idle()

        // the landing page starts the product's commissioning in demo mode, with the values picked
        val run = shadowOf(main).nextStartedActivityForResult
        assertEquals(CommissioningActivity::class.java.name, run.intent.component!!.className)
        assertEquals(MainActivity.DEMO_REQUEST, run.requestCode)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, run.intent).setup().get()
        assertTrue(activity.isDemoMode)
        assertEquals(DeviceType2.VITODENS_100, activity.deviceType)
        assertEquals(ScaldProtection2.TIME_SCHEDULE, activity.deviceOptions.domesticHotWaterActivationControl)

        fun current() = activity.supportFragmentManager.findFragmentById(R.id.container) as WizardScreenFragment
        fun await(screen: WizardScreen) {
            until { current().wizardScreen == screen }
            assertEquals(screen, current().wizardScreen)
        }
        fun proceed() = proceed(activity)
        fun answer(index: Int) {
            val list = views(current().requireView()).filterIsInstance<ListView>().first()
            list.adapter.getView(index, null, list).findViewById<View>(R.id.container)!!.performClick()
            proceed()
        }
        await(WizardScreen.DISPLAY_SELECTION)
        assertEquals(activity.getString(R.string.navbar_training_mode), activity.supportActionBar?.title)
        current().requireView().findViewById<View>(R.id.primaryButton)!!.performClick()
        await(WizardScreen.REBOOT_INSTRUCTIONS)
        proceed()
        await(WizardScreen.QR_CONNECTION)

        // the demo device's code read: the phone "joins" it, no device on the network answers
        (current() as QrConnectionFragment).onQrCodeScanned("WIFI:S:ZENBETOR-DEMO;T:WPA;P:demo;;")
        await(WizardScreen.CONNECTED)
        // the demo device answers as the product picked, with its own serial number
        fun serial() = current().requireView().findViewById<TextView>(R.id.connectionFooterSerial)!!.text.toString()
        until { serial().isNotEmpty() }
        assertEquals("7470042700118108", serial())
        proceed()
        await(WizardScreen.ASK_FOR_FILLING)
        answer(1)
        await(WizardScreen.ASK_FOR_VENTING)
        answer(1)
        await(WizardScreen.BASIC_CONFIGURATION)
        // the boiler's screens read and write the demo device (HeatingSettings), not the device on Wi-Fi
        fun texts() = views(current().requireView()).filterIsInstance<TextView>().map { it.text.toString() }.toList()
        until { "German" in texts() }
        assertTrue(texts().toString(), "German" in texts())
        proceed()
        await(WizardScreen.SYSTEM_SCHEME)
        until { "Direct heating circuit" in texts() }
        assertEquals(texts().indexOf("Heating circuit 1") + 1, texts().indexOf("Direct heating circuit"))
        proceed()
        await(WizardScreen.PLUG_96)
        proceed()
        await(WizardScreen.FUNCTION_SELECTION)
        proceed()
        await(WizardScreen.M_BUS_COUNTER)
        fun field(of: Any, name: String): Any = of.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(of)
        val mBus = (current() as BasePresenterFragment<*>).presenter
        val boiler = field(field(mBus, "saveMBusCounterUseCase"), "hmuCommunicationRepository") as ConfigurationFacade
        val device = boiler.configuration
        assertEquals(Wrapper(ScaldProtection2.TIME_SCHEDULE), boiler.getDhwScaldProtection().blockingFirst())
        repeat(5) { idle() }
        assertTrue(device.getMeterConfiguration().exchangeMeters.isEmpty())
        // "a grid exchange meter is connected" lands in the demo device's function matrix
        answer(0)
        await(WizardScreen.REMOTE_CONTROL)
        assertEquals(setOf(ExchangeMeterConfig.ExchangeMeter.GRID_EXCHA_METER), device.getMeterConfiguration().exchangeMeters)
        proceed()
        await(WizardScreen.CONFIGURATION_HEATING_CIRCUIT_1)
        until { "Heating Circuit" in texts() }
        assertTrue("Heating Circuit" in texts())
        proceed()
        // the other circuits, the DHW circuit filled by hand, its settings and the maintenance settings: the demo device's values
        listOf(WizardScreen.CONFIGURATION_HEATING_CIRCUIT_2, WizardScreen.CONFIGURATION_HEATING_CIRCUIT_3, WizardScreen.CONFIGURATION_HEATING_CIRCUIT_4,
            WizardScreen.FILL_DHW_CIRCUIT, WizardScreen.DHW_CONFIGURATION).forEach { await(it); proceed() }
        await(WizardScreen.SETUP_BOILER)
        // the demo device's operating hours till the service
        until { "500" in texts() }
        assertEquals(texts().indexOf("Operating hours till service") + 1, texts().indexOf("500"))
        proceed()
        // the training mode skips the flue-gas check; the finish keeps the run's report
        await(WizardScreen.FLUE_GAS_CHECK)
        proceed()
        await(WizardScreen.FINISH)
        val report = finishRun(activity)
        assertEquals(DeviceType2.VITODENS_100, report.storedDevice.deviceType)
        assertEquals("7470042700118108", report.serialNumber)
        assertEquals(Language.GERMAN, report.basicConfiguration?.language)
    }

    /** The pick as the system hands it back: to the landing page before it is resumed, which starts the run. */
    @Test
    fun aPickHandedBackBeforeTheLandingPageResumesStartsTheRun() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
        val landing = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = landing.get()
        click(main, "Skip")
        click(main, "Training mode")
        val demoStart = shadowOf(main).nextStartedActivityForResult
        landing.pause()
        val demo = Robolectric.buildActivity(DemoActivity::class.java, demoStart.intent).setup().get()
        idle()
        pick(demo, "Device", "VITOCHARGE")
        click(demo, "Start")
        shadowOf(main).receiveResult(demoStart.intent, shadowOf(demo).resultCode, shadowOf(demo).resultIntent)
        landing.resume()
        idle()
        assertEquals(CommissioningActivity::class.java.name, shadowOf(main).nextStartedActivityForResult?.intent?.component?.className)
    }
}
