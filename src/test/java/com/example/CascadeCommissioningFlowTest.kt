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
class CascadeCommissioningFlowTest : WizardWalk {
    override val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var device: DeviceStandIn
    override lateinit var activity: CascadeCommissioningActivity

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
        device = deviceOnLoopback()
        // a VITODENS 300 (HMU release 04/19: it has the hydraulic schema) whose installation wizard runs for this app (a local diagnostic tester)
        put(BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.HMUMASTER(VITODENS_300)
            busIdentification.softwareVersion.apply { major = 2; minor = 512; patch = 1912; build = 340 }
        })
        device.putBoilerSettings()
        put(FlueGasSensorTestModeVdd().apply { reason = FlueGasSensorTestModeStatus.Reason.NOT_SUPPORTED })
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
        val intent = CascadeCommissioningActivity.createIntent(context, false, DeviceType2.VITODENS_300, false)
        activity = Robolectric.buildActivity(CascadeCommissioningActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        device.closeOnLoopback()
    }

    private fun put(struct: BaseStruct) = device.put(struct)

    /** No screen of the run shows the unexpected error (as on the system scheme for a release without the hydraulic schema). */
    override fun check() = assertNoUnexpectedError()

    /** Picks the [index]th answer of a question screen and goes on. */
    override fun answer(index: Int) {
        val list = views(current().requireView()).filterIsInstance<ListView>().first()
        list.adapter.getView(index, null, list).findViewById<View>(R.id.container)!!.performClick()
        proceed()
    }

    @Test
    fun aCascadeCommissioningRunsScreenAfterScreen() {
        connectToDevice()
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
