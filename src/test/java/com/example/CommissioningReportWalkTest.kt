package com.example

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.SystemClock
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceType.VITODENS_300
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceType.VITOVALOR
import com.zenbetor.vizard.data.repository.database.ReportDatabase
import com.zenbetor.vizard.domain.DeviceReport
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vizard.presentation.view.history.details.impl.HistoryDetailsActivity
import com.zenbetor.vizard.presentation.view.qrConnection.impl.QrConnectionFragment
import device.DeviceStandIn
import io.reactivex.schedulers.Schedulers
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
import java.util.concurrent.TimeUnit

/**
 * The end of a boiler's commissioning (VITODENS 300, against the device stand-in) as the app joins
 * it: connected through the run's own screens, the flue-gas check (which the device does not
 * support) leads to the finish, which keeps the run's report in the app's report database; the
 * history then lists it and a tap on its row opens it (HistoryDetailsActivity), started when the run began, with the
 * flue-gas sensor's status the run read and the boiler's sections read from the device (DeviceReportComposer). A fuel cell's
 * start screen, as the run opens it, sets its start-up alarm, and the alarm posts its reminder.
 */
@RunWith(RobolectricTestRunner::class)
class CommissioningReportWalkTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var device: DeviceStandIn
    private lateinit var activity: CommissioningActivity

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
        device = deviceOnLoopback()
        device.putValue(VinConfiguration().address, "7654321012345678".toByteArray())
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        put(FlueGasSensorTestModeVdd().apply {
            testModeActive = false
            mode = FlueGasSensorTestModeStatus.Mode.OFF
            reason = FlueGasSensorTestModeStatus.Reason.NOT_SUPPORTED
        })
    }

    /** Starts the run of [product] on a device that says it is [deviceType], and connects it through the run's own screens. */
    private fun connect(product: DeviceType2, deviceType: com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceType) {
        put(BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.HMUMASTER(deviceType)
            busIdentification.softwareVersion.major = 2
        })
        activity = Robolectric.buildActivity(CommissioningActivity::class.java, CommissioningActivity.createIntent(context, false, product)).setup().get()
        ShadowLooper.idleMainLooper()
        awaitScreen(WizardScreen.DISPLAY_SELECTION)
        current().requireView().findViewById<View>(R.id.primaryButton)!!.performClick()
        awaitScreen(WizardScreen.REBOOT_INSTRUCTIONS)
        proceed()
        awaitScreen(WizardScreen.QR_CONNECTION)
        (current() as QrConnectionFragment).onQrCodeScanned("WIFI:S:ZENBETOR-0042;T:WPA;P:secret;;")
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("ZENBETOR-0042") })
        offerDeviceNetwork(context) { current().wizardScreen != WizardScreen.QR_CONNECTION }
        awaitScreen(WizardScreen.CONNECTED)
    }

    @After
    fun tearDown() {
        device.closeOnLoopback()
    }

    private fun put(struct: BaseStruct) = device.put(struct)

    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container) as WizardScreenFragment

    private fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** Runs the main looper (the device and the database answer on their own threads) until [done] holds, or 60 s. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    private fun awaitScreen(expected: WizardScreen) {
        await { current().wizardScreen == expected }
        assertEquals(expected, current().wizardScreen)
    }

    /** The screen's action (continue), once it is enabled. */
    private fun proceed() {
        fun button() = views(current().requireView()).filterIsInstance<BottomSheetView>().first()
            .let { sheet -> views(sheet).filterIsInstance<Button>().first() }
        await { button().isEnabled }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        button().performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun texts(root: View) = views(root).filter { it.visibility == View.VISIBLE }
        .filterIsInstance<TextView>().map { it.text.toString() }.toList()

    @Test
    fun theFinishedRunsReportIsKeptListedAndOpened() {
        val begun = System.currentTimeMillis()
        // The boiler's configuration that the report's sections read: a water pressure of 1.8 bar and
        // German as its language, the rest as the device holds it by default
        put(WaterPressureSensorVdd().apply { pressure = 1.8; errorType = SensorSettings.ErrorType.NO_ERROR })
        put(LanguageConfiguration().apply { language = LanguageConfiguration.Language.GERMAN })
        listOf(ActivatedFeaturesTypes(), GasTypeVdd(), ObjectDetailsVdd(), LegionellaProtectionStartTimeVdd(),
            ExhaustPipeTypeStruct(), DateStruct(), UltraLowOxideStatusActiveVdd(), DaylightSavingTimeSettings(),
            GasAirRatioSystemWithMassFlowSensorVdd(), ExhaustPipeLength(), HydraulicMatrixConfiguration(), HydraulicSystemConfig().apply {
                heatEngines = listOf(HydraulicSystemConfig.HeatEngineType.HEATING_WITH_PUMP)
                dhwCylinders = listOf(HydraulicSystemConfig.DhwCylinderType.DHW_WITH_SENSOR)
                hydraulicSeparators = listOf(HydraulicSystemConfig.HydraulicSeparatorType.NOTHING)
                centralHeatingCircuits = List(4) { if (it == 0) HydraulicSystemConfig.HeatingCircuitType.DIRECT_CIRCUIT else HydraulicSystemConfig.HeatingCircuitType.NOTHING }
                solarCircuits = listOf(HydraulicSystemConfig.SolarCircuitType.NOTHING)
            },
            GenericDigitalInputConfigurationVdd(0), DtcErrorList(), RegionalUnitsAndFormatsStruct(), FillingVentingState()
        ).forEach(::put)
        (0 until 5).forEach { put(BusTopologyStructs(index = it)) }
        (0 until 4).map(::MixerCircuitProperties).forEach(::put)
        connect(DeviceType2.VITODENS_300, VITODENS_300)

        // The run's last block: the flue-gas check, as the wizard's navigator opens it.
        val flow = BoilerWizard.flow(FlowType.COMMISSIONING)
        activity.navigateTo(WizardScreen.FLUE_GAS_CHECK, flow.indexOfScreen(WizardScreen.FLUE_GAS_CHECK, 0), flow.getScreenCount())
        awaitScreen(WizardScreen.FLUE_GAS_CHECK)
        proceed()
        awaitScreen(WizardScreen.FINISH)
        await { texts(current().requireView()).contains(context.getString(R.string.screen_finish_success)) }
        assertEquals(true, texts(current().requireView()).contains(context.getString(R.string.screen_finish_success)))

        // The history lists the kept report; a tap on its row opens it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.replaceFragment(HistoryFragment.newInstance(null, false))
        await { texts(main.window.decorView).contains("7654321012345678") }
        // its row names the product (no additional information was given)
        assertTrue(texts(main.window.decorView).contains("Vitodens 300"))
        val row = views(main.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "7654321012345678" }
        generateSequence(row as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val started = mutableListOf<android.content.Intent>()
        await {
            generateSequence { shadowOf(main).nextStartedActivityForResult?.intent }.forEach(started::add)
            started.any { it.component?.className == HistoryDetailsActivity::class.java.name }
        }
        val opened = started.firstOrNull { it.component?.className == HistoryDetailsActivity::class.java.name }
        assertEquals(started.toString(), HistoryDetailsActivity::class.java.name, opened?.component?.className)
        val report = opened!!.getSerializableExtra("extra_device_report") as DeviceReport
        assertEquals(DeviceType2.VITODENS_300, report.storedDevice.deviceType)
        assertTrue("the run's start, not ${report.startDate}", report.startDate.time >= begun)
        // It opens with the run's values: the flue-gas sensor's status as the device gave it to the run.
        assertEquals(FlueGasSensorTestModeStatus.Reason.NOT_SUPPORTED, report.flueGasSensorTestModeStatus?.reason)
        // and the boiler's sections read from the device (DeviceReportComposer)
        assertEquals(1.8, report.waterPressureSensor!!.value, 0.001)
        assertEquals(Language.GERMAN, report.basicConfiguration?.language)
        val page = Robolectric.buildActivity(HistoryDetailsActivity::class.java, opened).setup().get()
        assertTrue(page.reportHtml, page.reportHtml.contains(context.getString(R.string.report_flue_gas_result)))
        assertTrue(page.reportHtml, page.reportHtml.contains(context.getString(R.string.screen_basic_configuration_title)))
        val database = ReportDatabase.open(context, Gson())
        assertEquals(1, ReportDataRepository(database).getReportList().subscribeOn(Schedulers.io()).blockingFirst().size)
        database.close()
    }

    @Test
    fun theFuelCellsStartUpAlarmPostsItsReminder() {
        // A fuel cell in its start-up routine, no condition active
        put(FuelCellProcessNumberVdd().apply { step = ProcessStep.STARTUP_1 })
        put(FuelCellStatus())
        put(FuelCellStateTwoVdd())
        connect(DeviceType2.VITOVALOR, VITOVALOR)

        activity.navigateTo(WizardScreen.START_FUEL_CELL, 1, 1)
        awaitScreen(WizardScreen.START_FUEL_CELL)
        val alarmManager = context.getSystemService(AlarmManager::class.java)!!
        await { shadowOf(alarmManager).peekNextScheduledAlarm() != null }
        val alarm = shadowOf(alarmManager).peekNextScheduledAlarm()!!
        assertEquals(SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(65), alarm.triggerAtTime)

        alarm.operation!!.send()
        ShadowLooper.idleMainLooper()
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1338)
        assertEquals(
            context.getString(R.string.notificaton_fuel_cell_start_routine_timeout_reached_headline),
            notification.extras.getString(Notification.EXTRA_TITLE)
        )
    }
}
