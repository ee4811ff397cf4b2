package com.example

import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CascadeCommissioningActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vicommunication.structures.BusIdentificationStruct as BusIdentification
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * A cascade's commissioning (a VITODENS 300 leading a second boiler) in CascadeCommissioningActivity, as the wizard's
 * navigator starts it (startCascadeCommissioning), walked screen after screen against the device stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CascadeCommissioningFlowTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var device: DeviceStandIn
    private lateinit var activity: CascadeCommissioningActivity

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
        device = DeviceStandIn(0)
        System.setProperty(NetworkDeviceConnection.BROADCAST_SETTING, "127.0.0.1")
        System.setProperty(NetworkDeviceConnection.PORT_SETTING, device.port.toString())
        // a VITODENS 300 whose installation wizard runs for this app (a local diagnostic tester)
        put(BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.HMUMASTER(VITODENS_300)
            busIdentification.softwareVersion.major = 2
        })
        device.putValue(VinConfiguration().address, "7654321012345678".toByteArray())
        // the cascade on its bus: the lead and a second boiler
        put(BusTopologyStructs(0).apply {
            busIdentifications = listOf(
                BusIdentification().apply {
                    busAddress = 1.toByte(); deviceObjectProperty = DeviceObjectProperty.HMUMASTER(VITODENS_300); serialNumber.vin = "7654321012345678"
                },
                BusIdentification().apply {
                    busAddress = 2.toByte(); deviceObjectProperty = DeviceObjectProperty.HMUSLAVE(kotlin.Unit); serialNumber.vin = "1111222233334444"
                },
            )
        })
        (1..4).forEach { put(BusTopologyStructs(it)) }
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
        listOf(ServiceNextDate().apply { day = 18; month = 12; year = 27; interval = ServiceInterval.TWELVE_MONTHS },
            LoadPercentageStruct().apply { loadPercentage = 100 }, OperatingHoursTillServiceVdd().apply { value = 1500 }).forEach(::put)
        // the options its hydraulic schema offers (a count, then each part's options as bits)
        device.putValue(HydraulicMatrixConfiguration().address,
            options(16, 0x04) + options(6, 0x03) + options(2, 0x03) + options(16, 0x0B, 0x09, 0x09, 0x09) + options(6, 0x03))
        val intent = CascadeCommissioningActivity.createIntent(context, false, DeviceType2.VITODENS_300, false)
        activity = Robolectric.buildActivity(CascadeCommissioningActivity::class.java, intent).setup().get()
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

    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.container) as WizardScreenFragment

    private fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** Waits (the device answers on its own threads) until [expected] stands in the container. */
    private fun awaitScreen(expected: WizardScreen) {
        val end = System.currentTimeMillis() + 60_000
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
        val end = System.currentTimeMillis() + 60_000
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
    fun aCascadeCommissioningRunsScreenAfterScreen() {
        awaitScreen(WizardScreen.DISPLAY_SELECTION)
        tap(R.id.primaryButton)
        awaitScreen(WizardScreen.REBOOT_INSTRUCTIONS)
        proceed()
        awaitScreen(WizardScreen.QR_CONNECTION)
        scanDeviceCode()
        awaitScreen(WizardScreen.CONNECTED)
        proceed()
        awaitScreen(WizardScreen.CASCADE_SYSTEM_OVERVIEW)
        // the cascade's boilers as the lead's bus lists them
        val list = current().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        fun serials(): List<String> {
            ShadowLooper.idleMainLooper()
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.description)?.text?.toString() }
        }
        val listed = System.currentTimeMillis() + 60_000
        while (serials().size < 2 && System.currentTimeMillis() < listed) Thread.sleep(100)
        assertEquals(listOf("Serial number: 7654321012345678", "Serial number: 1111222233334444"), serials())
        proceed()
        awaitScreen(WizardScreen.ASK_FOR_FILLING)
        answer(1)
        awaitScreen(WizardScreen.ASK_FOR_VENTING)
        answer(1)
        awaitScreen(WizardScreen.BASIC_CONFIGURATION)
        proceed()
        listOf(WizardScreen.SYSTEM_SCHEME, WizardScreen.PLUG_96, WizardScreen.FUNCTION_SELECTION).forEach {
            awaitScreen(it)
            proceed()
        }
        awaitScreen(WizardScreen.M_BUS_COUNTER)
        // the device's answer read (no meter in its function matrix) before the one picked
        awaitEnabled()
        answer(1)
        listOf(WizardScreen.REMOTE_CONTROL, WizardScreen.CONFIGURATION_HEATING_CIRCUIT_1, WizardScreen.CONFIGURATION_HEATING_CIRCUIT_2,
            WizardScreen.CONFIGURATION_HEATING_CIRCUIT_3, WizardScreen.CONFIGURATION_HEATING_CIRCUIT_4, WizardScreen.FILL_DHW_CIRCUIT,
            WizardScreen.DHW_CONFIGURATION, WizardScreen.SETUP_BOILER).forEach {
            awaitScreen(it)
            proceed()
        }
        awaitScreen(WizardScreen.CASCADE_SYSTEM_PREVIEW)
        // the lead, whose run this is, kept in the cascade's session as commissioned: its run goes on to the flue-gas check and the finish
        val preview = current().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        fun lead(): List<String> {
            ShadowLooper.idleMainLooper()
            preview.measure(0, 0); preview.layout(0, 0, 1000, 4000)
            return listOf(R.id.serial, R.id.status).mapNotNull { preview.getChildAt(1)?.findViewById<TextView>(it)?.text?.toString() }
        }
        val loaded = System.currentTimeMillis() + 60_000
        while (lead().isEmpty() && System.currentTimeMillis() < loaded) Thread.sleep(100)
        assertEquals(listOf("Serial number: 7654321012345678", "Commissioned"), lead())
        // a device not yet commissioned (the lag): the preview offers to commission another, in a cascade run of its own
        val sheet = current().requireView().findViewById<BottomSheetView>(R.id.wizardView)!!
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().last { it !is android.widget.CheckBox }.performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CascadeCommissioningActivity::class.java.name to WizardScreenFragment.REQUEST_DEVICE_SETUP,
            started?.intent?.component?.className to started?.requestCode)
        proceed()
        awaitScreen(WizardScreen.FLUE_GAS_CHECK)
        proceed()
        awaitScreen(WizardScreen.FINISH)
        proceed()
        assertTrue(activity.isFinishing)
        assertEquals(CascadeCommissioningAdditionalInfo(listOf(CascadeCommissioningAdditionalInfo.CommissioningResult(1, true))), Gson().fromJson(
            context.getSharedPreferences("cascade_session", 0).getString("cascade_additional_info", null), CascadeCommissioningAdditionalInfo::class.java))
    }
}
