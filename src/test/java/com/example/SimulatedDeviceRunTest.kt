package com.example

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import com.zenbetor.vizard.presentation.view.demo.DemoActivity
import com.zenbetor.vizard.presentation.view.qrConnection.impl.QrConnectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The training mode from the app's start with a product that has a demo device of its own
 * ([DeviceType2.deviceProvider]: the Vitocal 250's VitocalDevice, the Vitocharge's VitoconnectDevice):
 * its run talks to that device and connects to it; the heat pump's and the storage's runs go on
 * through their screens, each action labelled, and end through the finish's own button with the report kept.
 */
@RunWith(RobolectricTestRunner::class)
class SimulatedDeviceRunTest {

    /** Picks [product] in the training mode and walks its run past CONNECTED to [next]; the run's activity. */
    private fun connectInTrainingMode(product: DeviceType2, softwareVersion: String, next: WizardScreen): CommissioningActivity {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main, "Skip")
        click(main, "Training mode")
        val demoStart = shadowOf(main).nextStartedActivityForResult
        val demo = Robolectric.buildActivity(DemoActivity::class.java, demoStart.intent).setup().get()
        idle()
        pick(demo, "Device", product.name)
        click(demo, "Start")
        shadowOf(main).receiveResult(demoStart.intent, shadowOf(demo).resultCode, shadowOf(demo).resultIntent)
        idle()

        val run = shadowOf(main).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, run.intent).setup().get()
        assertTrue(activity.isDemoMode)
        assertEquals(product, activity.deviceType)

        fun current() = screen(activity)
        until { current().wizardScreen == WizardScreen.DISPLAY_SELECTION }
        current().requireView().findViewById<View>(R.id.primaryButton)!!.performClick()
        until { current().wizardScreen == WizardScreen.REBOOT_INSTRUCTIONS }
        proceed(activity, WizardScreen.QR_CONNECTION)
        (current() as QrConnectionFragment).onQrCodeScanned("WIFI:S:ZENBETOR-DEMO;T:WPA;P:demo;;")
        until { current().wizardScreen == WizardScreen.CONNECTED }
        fun serial() = current().requireView().findViewById<TextView>(R.id.connectionFooterSerial)!!.text.toString()
        until { serial().isNotEmpty() }
        assertEquals("7470042700118108", serial())
        // the product's own demo device answered: its software release, not the other demo devices' one
        assertEquals(softwareVersion, WizardScreenProvider.systemConfiguration?.softwareVersion)
        proceed(activity, next)
        return activity
    }

    /** A boiler with a demo device of its own (the Vitovalor's SimulatedHmuDevice): its run connects to that device. */
    @Test
    fun aVitovalorRunConnectsToItsOwnDemoDevice() {
        connectInTrainingMode(DeviceType2.VITOVALOR_STANDALONE, "2.512.1912.340", WizardScreen.ASK_FOR_FILLING)
    }

    @Test
    fun aVitocalRunConnectsToTheHeatPumpsDemoDevice() {
        val run = connectInTrainingMode(DeviceType2.VITOCAL_250, "2.513.1929.368", WizardScreen.ASK_HEAT_PUMP_MODULE)
        answer(run, 0, WizardScreen.ASK_FOR_FILLING)
        answer(run, 1, WizardScreen.ASK_FOR_VENTING)
        answer(run, 1, WizardScreen.ENERGY_MANAGEMENT)
        // the energy management reads the demo heat pump's meter sources; an external one picked goes on to the finish
        tap(run, 2)
        proceed(run, WizardScreen.FINISH)
        assertEquals(DeviceType2.VITOCAL_250, finishRun(run).storedDevice.deviceType)
    }

    /** The heat pump's filling, venting, energy meter and wiring screens read and write its demo device, through to the finish and its report. */
    @Test
    fun aVitocalRunFillsVentsAndTakesTheDemoHeatPumpsMeter() {
        val run = connectInTrainingMode(DeviceType2.VITOCAL_250, "2.513.1929.368", WizardScreen.ASK_HEAT_PUMP_MODULE)
        answer(run, 0, WizardScreen.ASK_FOR_FILLING)
        answer(run, 0, WizardScreen.VITOCAL_FILLING_WIZARD)
        repeat(4) { proceed(run) } // its steps, each phase written on the demo heat pump
        proceed(run, WizardScreen.PERFORM_FILLING)
        proceed(run, WizardScreen.ASK_FOR_VENTING)
        answer(run, 0, WizardScreen.PERFORM_VITOCAL_VENTING)
        proceed(run, WizardScreen.ENERGY_MANAGEMENT) // once the demo heat pump's venting program has run
        tap(run, 1) // its built-in meter (HEMS)
        proceed(run, WizardScreen.VITOCAL_ENERGY_METER)
        tap(run, 1) // the first energy meter on the demo heat pump's bus
        proceed(run, WizardScreen.HEMS_WIRING_SCHEME)
        tap(run, 1)
        proceed(run, WizardScreen.FINISH)
        assertEquals(0x11, HemsBlock.hemsConfiguration?.energyMeter?.busAddress)
        val report = finishRun(run)
        assertEquals(DeviceType2.VITOCAL_250, report.storedDevice.deviceType)
        // the heat pump's report: its energy management section holds the meter and wiring scheme picked
        assertEquals(0x11, report.hemsConfiguration?.energyMeter?.busAddress)
        assertEquals(ElectricalWiringOption.A2, report.hemsConfiguration?.wiringMode)
    }

    @Test
    fun aVitochargeRunConnectsToTheStoragesDemoDevice() {
        val run = connectInTrainingMode(DeviceType2.VITOCHARGE, "0024.0501.2104.132", WizardScreen.GRID_CODE)
        // the grid codes come from the demo device's inverter (PowerGridControl)
        fun current() = run.supportFragmentManager.findFragmentById(R.id.container) as WizardScreenFragment
        fun codes() = current().view?.findViewById<ListView>(R.id.grid_code_list_view)?.adapter
        val end = System.currentTimeMillis() + 60_000
        while ((current().wizardScreen != WizardScreen.GRID_CODE || codes() == null) && System.currentTimeMillis() < end) idle()
        assertEquals(WizardScreen.GRID_CODE, current().wizardScreen)
        assertTrue(codes()!!.count > 0)
        // a code picked goes on to the grid code's settings
        val list = current().requireView().findViewById<ListView>(R.id.grid_code_list_view)!!
        val radio = (list.adapter as HeaderViewListAdapter).wrappedAdapter as RadioListAdapter<*>
        val first = radio.items.indexOfFirst { !it.isDisabled }
        radio.getView(first, null, list).findViewById<View>(R.id.container)!!.performClick()
        proceed(run, WizardScreen.REACTIVE_POWER_SETTINGS)

        // the storage's screens read and write the demo inverter: the reactive power mode picked lands in it
        val reactive = current() as ReactivePowerSettingsFragment
        val inverter = demoInverter(reactive)
        assertEquals(radio.items[first].value, inverter.gridCode)
        val rows = reactive.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        until { (rows.adapter?.itemCount ?: 0) > 2 }
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 4000)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        val modes = ShadowDialog.getLatestDialog() as AlertDialog
        val fixed = ReactivePowerMode.values().indexOf(ReactivePowerMode.COSINUSPHIFIX)
        modes.listView.performItemClick(null, fixed, fixed.toLong())
        modes.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { inverter.batteryReactivePowerMode == ReactivePowerMode.COSINUSPHIFIX }
        assertEquals(ReactivePowerMode.COSINUSPHIFIX, inverter.batteryReactivePowerMode)
        proceed(run, WizardScreen.ACTIVE_POWER_SETTINGS)
        proceed(run, WizardScreen.GRID_GUARD_SETTINGS)
        proceed(run, WizardScreen.GRID_CONNECTION_SETTINGS)
        proceed(run, WizardScreen.ENERGY_METER)
        proceed(run, WizardScreen.SYSTEM_APPLICATION)
        // the battery application picked is written into the demo inverter's configuration
        val applications = current().requireView().findViewById<ListView>(R.id.radioList)!!
        until { applications.adapter != null }
        applications.adapter.getView(2, null, applications).findViewById<View>(R.id.container)!!.performClick()
        proceed(run, WizardScreen.PHOTOVOLTAICS_AND_BATTERY)
        assertEquals(InverterConfiguration.ApplicationType.BATTERY, inverter.electricalEnergySystemConfiguration.applicationType)
        proceed(run, WizardScreen.CONNECTIVITY_SETTINGS)
        proceed(run, WizardScreen.ENERGY_MANAGEMENT)
        proceed(run, WizardScreen.ENERGY_MANAGEMENT_EEBUS_DEVICES)
        proceed(run, WizardScreen.BACKUP_POWER_SUPPLY)
        proceed(run, WizardScreen.FINISH)
        assertEquals(DeviceType2.VITOCHARGE, finishRun(run).storedDevice.deviceType)
    }

    /** The run's demo inverter, that the reactive power screen writes the mode picked to. */
    private fun demoInverter(screen: ReactivePowerSettingsFragment): HbmuModel {
        fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        return (screen.viewModel.field("saveModeUseCase").field("emcuCommunicationRepository") as PowerGridControl).configuration
    }

    private fun screen(run: CommissioningActivity) = run.supportFragmentManager.findFragmentById(R.id.container) as WizardScreenFragment

    /** The screen's labelled Continue once it is enabled, and the screen [next] it leads to. */
    private fun proceed(run: CommissioningActivity, next: WizardScreen) {
        proceed(run)
        until { screen(run).wizardScreen == next }
        assertEquals(next, screen(run).wizardScreen)
    }

    /** Taps the [position]th row of the screen's list once it shows. */
    private fun tap(run: CommissioningActivity, position: Int) {
        val rows = views(screen(run).requireView()).filterIsInstance<RecyclerView>().first()
        until { (rows.adapter?.itemCount ?: 0) > position }
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 4000)
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Picks the [index]th answer of a question screen and goes on to [next]. */
    private fun answer(run: CommissioningActivity, index: Int, next: WizardScreen) {
        val list = views(screen(run).requireView()).filterIsInstance<ListView>().first()
        until { list.adapter != null }
        list.adapter.getView(index, null, list).findViewById<View>(R.id.container)!!.performClick()
        proceed(run, next)
    }
}
