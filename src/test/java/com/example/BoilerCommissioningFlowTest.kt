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
import java.util.Calendar

/**
 * A boiler's commissioning (VITODENS 300) in CommissioningActivity, as the device list starts it,
 * walked screen after screen as a user does, against the device stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BoilerCommissioningFlowTest : WizardWalk {
    override val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var device: DeviceStandIn
    override lateinit var activity: CommissioningActivity

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        org.robolectric.shadows.ShadowLog.stream = System.out
        FakeAndroidKeyStore.install()
        device = deviceOnLoopback()
        // a VITODENS 300 whose installation wizard runs for this app (a local diagnostic tester)
        put(BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.HMUMASTER(VITODENS_300)
            busIdentification.softwareVersion.apply { major = 2; minor = 512; patch = 1912; build = 340 }
        })
        device.putBoilerSettings()
        put(FlueGasSensorTestModeVdd().apply { mode = FlueGasSensorTestModeStatus.Mode.ON })
        put(WaterPressureSensorVdd().apply { pressure = 1.5 })
        (0 until 5).forEach { put(BusTopologyStructs(index = it)) }
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITODENS_300)
        activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        device.closeOnLoopback()
    }

    private fun put(struct: BaseStruct) = device.put(struct)

    /** No screen of the run shows the unexpected error (as for a value the device refuses). */
    override fun check() = assertNoUnexpectedError()

    /** The value the device holds now for [struct]'s address, read into it. */
    private fun <T : BaseStruct> read(struct: T): T = struct.apply { readFrom(Buffer().write(device.getValue(address))) }

    @Test
    fun aBoilerCommissioningRunsScreenAfterScreen() {
        connectToDevice()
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
        // the phone's date written (the device counts its year from 2000)
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, read(DateStruct()).year.toInt())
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
        // in the unit of the phone's locale (en_US), which the basic configuration set: 149 °F (65 °C) is beyond the
        // efficient temperature: the screen warns; 131 °F is written to the device as 55 °C
        awaitScreen(WizardScreen.DHW_CONFIGURATION)
        settle()
        val dhw = ((views(current().requireView()).filterIsInstance<ListView>().first().adapter as HeaderViewListAdapter)
            .wrappedAdapter as ConfigurationListViewAdapter).listener!!
        dhw.onNumberChanged(DhwConfigurationPresenter.Option.DHW_TEMPERATURE.ordinal, 149)
        ShadowLooper.idleMainLooper()
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.dhw_dialog_efficient_temperature_exceeded_message),
            warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        dhw.onNumberChanged(DhwConfigurationPresenter.Option.DHW_TEMPERATURE.ordinal, 131)
        proceed()
        awaitScreen(WizardScreen.SETUP_BOILER)
        assertEquals(55.0, read(DhwTemperatureSetpoint()).temperature, 0.0)
        // back: the DHW screen shows the 55 °C kept, in °F
        activity.onBackPressed()
        awaitScreen(WizardScreen.DHW_CONFIGURATION)
        settle()
        val list = views(current().requireView()).filterIsInstance<ListView>().first()
        val settings = (list.adapter as HeaderViewListAdapter).wrappedAdapter as ConfigurationListViewAdapter
        assertEquals("131 °F", settings.getView(0, null, list).findViewById<TextView>(R.id.itemConfigurationValue)!!.text.toString())
        proceed()
        awaitScreen(WizardScreen.SETUP_BOILER)
        proceed()
        // nothing keeps the device from the flue-gas check: with the water pressure in its range the check switches the
        // sensor's test mode on, and ends when the device turns it off
        awaitScreen(WizardScreen.FLUE_GAS_CHECK)
        val end = System.currentTimeMillis() + 20_000
        while (!read(FlueGasSensorTestModeVdd()).testModeActive && System.currentTimeMillis() < end) settle()
        assertTrue(read(FlueGasSensorTestModeVdd()).testModeActive)
        put(FlueGasSensorTestModeVdd().apply { mode = FlueGasSensorTestModeStatus.Mode.OFF; reason = FlueGasSensorTestModeStatus.Reason.NOT_SUPPORTED })
        proceed()
        awaitScreen(WizardScreen.FINISH)
        // the report kept, Finish closes the run
        settle()
        assertTrue(views(current().requireView()).filterIsInstance<TextView>().any { it.text == context.getString(R.string.screen_finish_success) })
        proceed()
        assertTrue(activity.isFinishing)
    }
}
