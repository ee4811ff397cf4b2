package com.example

import android.content.Context
import android.content.DialogInterface
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceType.VITODENS_300
import com.zenbetor.vizard.presentation.view.qrConnection.impl.QrConnectionFragment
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
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * A boiler's commissioning (VITODENS 300) in CommissioningActivity, as the device list starts it,
 * walked screen after screen as a user does, against the device stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BoilerCommissioningFlowTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var device: DeviceStandIn
    private lateinit var activity: CommissioningActivity

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        org.robolectric.shadows.ShadowLog.stream = System.out
        FakeAndroidKeyStore.install()
        device = DeviceStandIn(0)
        System.setProperty(NetworkDeviceConnection.BROADCAST_SETTING, "127.0.0.1")
        System.setProperty(NetworkDeviceConnection.PORT_SETTING, device.port.toString())
        // a VITODENS 300 whose installation wizard runs for this app (a local diagnostic tester)
        put(BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.HMUMASTER(VITODENS_300)
            busIdentification.softwareVersion.apply { major = 2; minor = 512; patch = 1912; build = 340 }
        })
        device.putValue(VinConfiguration().address, "7654321012345678".toByteArray())
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        // its settings as the basic configuration reads them (time, date, language, units, gas type, ...)
        listOf(HydraulicSystemConfig().apply {
            heatEngines = listOf(HydraulicSystemConfig.HeatEngineType.HEATING_WITH_PUMP)
            dhwCylinders = listOf(HydraulicSystemConfig.DhwCylinderType.DHW_WITH_SENSOR)
            hydraulicSeparators = listOf(HydraulicSystemConfig.HydraulicSeparatorType.NOTHING)
            centralHeatingCircuits = List(4) { if (it == 0) HydraulicSystemConfig.HeatingCircuitType.DIRECT_CIRCUIT else HydraulicSystemConfig.HeatingCircuitType.NOTHING }
            solarCircuits = listOf(HydraulicSystemConfig.SolarCircuitType.NOTHING)
        }, RegionalUnitsAndFormatsStruct(), LanguageConfiguration(), GasTypeVdd(), ObjectDetailsVdd(),
            LegionellaProtectionStartTimeVdd(), DateStruct().apply { day = 18; month = 12; year = 26 },
            UltraLowOxideStatusActiveVdd(), DaylightSavingTimeSettings(), FunctionMatrix(),
            FlueGasSensorTestModeVdd(), DhwTemperatureSetpoint().apply { temperature = 50.0 }, LegionellaProtectionStruct(),
            LegionellaProtectionWeekdayVdd()).forEach(::put)
        (0 until 7).map(::DomesticHotWaterTimeScheduleDayVdd).forEach(::put)
        // its plug 96 inputs without a function, its four circuits' properties (no remote control), its maintenance settings
        (0 until 2).map(::GenericDigitalInputConfigurationVdd).forEach(::put)
        (0 until 4).map(::MixerCircuitProperties).forEach(::put)
        // the values its report's sections read besides (water pressure, errors, filling/venting, accessory modules)
        listOf(WaterPressureSensorVdd(), DtcErrorList(), FillingVentingState()).forEach(::put)
        (0 until 3).map(::GenericDigitalAccessoryXModulFunctionVdd).forEach(::put)
        (0 until 5).forEach { put(BusTopologyStructs(index = it)) }
        listOf(ServiceNextDate().apply { day = 18; month = 12; year = 27; interval = ServiceInterval.TWELVE_MONTHS },
            LoadPercentageStruct().apply { loadPercentage = 100 }, OperatingHoursTillServiceVdd().apply { value = 1500 }).forEach(::put)
        // the options its hydraulic schema offers (a count, then each part's options as bits): one heat engine, a cylinder
        // or none, a separator or none, four circuits (direct or mixer with pump for the first) and solar or none
        device.putValue(HydraulicMatrixConfiguration().address,
            options(16, 0x04) + options(6, 0x03) + options(2, 0x03) + options(16, 0x0B, 0x09, 0x09, 0x09) + options(6, 0x03))
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITODENS_300)
        activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        device.close()
        System.clearProperty(NetworkDeviceConnection.BROADCAST_SETTING)
        System.clearProperty(NetworkDeviceConnection.PORT_SETTING)
    }

    /** A matrix line: its count, then each set's bits (16 bits a set) in a line of [slots] sets. */
    private fun options(slots: Int, vararg bits: Int) =
        byteArrayOf(bits.size.toByte()) + ByteArray(slots * 2).also { line -> bits.forEachIndexed { i, b -> line[2 * i] = b.toByte() } }

    private fun put(struct: BaseStruct) {
        val record = Buffer()
        struct.writeTo(record)
        device.putValue(struct.address, record.readByteArray())
    }

    /** The value the device holds now for [struct]'s address, read into it. */
    private fun <T : BaseStruct> read(struct: T): T = struct.apply { readFrom(Buffer().write(device.getValue(address))) }

    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container) as WizardScreenFragment

    private fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** Waits (the device answers on its own threads) until [expected] stands in the container. */
    private fun awaitScreen(expected: WizardScreen) {
        val end = System.currentTimeMillis() + 20_000
        while (current().wizardScreen != expected && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(expected, current().wizardScreen)
    }

    private fun tap(id: Int) {
        current().requireView().findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Lets the screen read its values from the device first. */
    private fun settle() {
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    private fun button() = views(current().requireView()).filterIsInstance<BottomSheetView>().first()
        .let { sheet -> views(sheet).filterIsInstance<Button>().first() }

    /** Waits until the screen's action is enabled (its values read), as a user could go on. */
    private fun awaitEnabled() {
        val end = System.currentTimeMillis() + 20_000
        while (!button().isEnabled && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue("Continue disabled on ${current().wizardScreen}", button().isEnabled)
    }

    /** The screen's action (continue), once it is enabled. */
    private fun proceed() {
        settle()
        awaitEnabled()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        button().performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Picks the [index]th answer of a question screen and goes on. */
    private fun answer(index: Int) {
        settle()
        val list = views(current().requireView()).filterIsInstance<ListView>().first()
        list.adapter.getView(index, null, list).findViewById<View>(R.id.container)!!.performClick()
        proceed()
    }

    /** The camera reads the device's QR code (its access point); the phone joins that network. */
    private fun scanDeviceCode() {
        (current() as QrConnectionFragment).onQrCodeScanned("WIFI:S:ZENBETOR-0042;T:WPA;P:secret;;")
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("ZENBETOR-0042") })
        offerDeviceNetwork(context) { current().wizardScreen != WizardScreen.QR_CONNECTION }
    }

    @Test
    fun aBoilerCommissioningRunsScreenAfterScreen() {
        awaitScreen(WizardScreen.DISPLAY_SELECTION)
        tap(R.id.primaryButton)
        awaitScreen(WizardScreen.REBOOT_INSTRUCTIONS)
        proceed()
        awaitScreen(WizardScreen.QR_CONNECTION)
        scanDeviceCode()
        awaitScreen(WizardScreen.CONNECTED)
        // the serial number read from the device
        settle()
        assertEquals("7654321012345678", current().requireView().findViewById<TextView>(R.id.connectionFooterSerial)!!.text.toString())
        proceed()
        awaitScreen(WizardScreen.ASK_FOR_FILLING)
        answer(1)
        awaitScreen(WizardScreen.ASK_FOR_VENTING)
        answer(1)
        awaitScreen(WizardScreen.BASIC_CONFIGURATION)

        // back: the venting question still holds the answer given
        activity.onBackPressed()
        awaitScreen(WizardScreen.ASK_FOR_VENTING)
        val answers = views(current().requireView()).filterIsInstance<ListView>().first().adapter as RadioListAdapter<*>
        assertEquals(1, answers.selectedPosition)
        proceed()
        awaitScreen(WizardScreen.BASIC_CONFIGURATION)
        proceed()
        awaitScreen(WizardScreen.SYSTEM_SCHEME)
        proceed()
        awaitScreen(WizardScreen.PLUG_96)
        proceed()
        awaitScreen(WizardScreen.FUNCTION_SELECTION)
        proceed()
        awaitScreen(WizardScreen.M_BUS_COUNTER)
        // the device's answer read (no meter in its function matrix); yes: the device reads a grid exchange meter, written into its function matrix
        awaitEnabled()
        answer(0)
        awaitScreen(WizardScreen.REMOTE_CONTROL)
        assertEquals(setOf(FunctionMatrix.MeterType.GRID_EXCHA_METER), read(FunctionMatrix()).exchaMeter)
        proceed()
        // the four heating circuits, the DHW circuit filled by hand, its settings, the maintenance settings
        listOf(WizardScreen.CONFIGURATION_HEATING_CIRCUIT_1, WizardScreen.CONFIGURATION_HEATING_CIRCUIT_2,
            WizardScreen.CONFIGURATION_HEATING_CIRCUIT_3, WizardScreen.CONFIGURATION_HEATING_CIRCUIT_4,
            WizardScreen.FILL_DHW_CIRCUIT).forEach {
            awaitScreen(it)
            proceed()
        }
        // 65 °C is beyond the efficient temperature: the screen warns; 55 °C is written to the device
        awaitScreen(WizardScreen.DHW_CONFIGURATION)
        settle()
        val dhw = ((views(current().requireView()).filterIsInstance<ListView>().first().adapter as HeaderViewListAdapter)
            .wrappedAdapter as ConfigurationListViewAdapter).listener!!
        dhw.onNumberChanged(DhwConfigurationPresenter.Option.DHW_TEMPERATURE.ordinal, 65)
        ShadowLooper.idleMainLooper()
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.dhw_dialog_efficient_temperature_exceeded_message),
            warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        dhw.onNumberChanged(DhwConfigurationPresenter.Option.DHW_TEMPERATURE.ordinal, 55)
        proceed()
        awaitScreen(WizardScreen.SETUP_BOILER)
        assertEquals(55.0, read(DhwTemperatureSetpoint()).temperature, 0.0)
        // back: the DHW screen shows the 55 degrees kept (in the unit of the phone's locale, which the basic configuration set)
        activity.onBackPressed()
        awaitScreen(WizardScreen.DHW_CONFIGURATION)
        settle()
        val list = views(current().requireView()).filterIsInstance<ListView>().first()
        val settings = (list.adapter as HeaderViewListAdapter).wrappedAdapter as ConfigurationListViewAdapter
        assertTrue(settings.getView(0, null, list).findViewById<TextView>(R.id.itemConfigurationValue)!!.text.startsWith("55 °"))
        proceed()
        awaitScreen(WizardScreen.SETUP_BOILER)
        proceed()
        // the device tells that its flue-gas check is not supported: skipped
        awaitScreen(WizardScreen.FLUE_GAS_CHECK)
        proceed()
        awaitScreen(WizardScreen.FINISH)
        // the report kept, Finish closes the run
        settle()
        assertTrue(views(current().requireView()).filterIsInstance<TextView>().any { it.text == context.getString(R.string.screen_finish_success) })
        proceed()
        assertTrue(activity.isFinishing)
    }
}
