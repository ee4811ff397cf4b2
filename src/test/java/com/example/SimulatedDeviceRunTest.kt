package com.example

import android.app.Activity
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
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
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
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The training mode from the app's start with a product that has a demo device of its own
 * ([DeviceType2.deviceProvider]: the Vitocal 250's VitocalDevice, the Vitocharge's VitoconnectDevice):
 * its run talks to that device and connects to it.
 */
@RunWith(RobolectricTestRunner::class)
class SimulatedDeviceRunTest {

    /** Picks [product] in the training mode and walks its run to CONNECTED; the run's activity. */
    private fun connectInTrainingMode(product: DeviceType2, softwareVersion: String): CommissioningActivity {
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

        fun current() = activity.supportFragmentManager.findFragmentById(R.id.container) as WizardScreenFragment
        fun until(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 60_000
            while (!done() && System.currentTimeMillis() < end) idle()
        }
        fun await(screen: WizardScreen) {
            until { current().wizardScreen == screen }
            assertEquals(screen, current().wizardScreen)
        }
        fun proceed() {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            views(current().requireView()).filterIsInstance<BottomSheetView>().first()
                .let { sheet -> views(sheet).filterIsInstance<Button>().first() }.performClick()
            idle()
        }
        await(WizardScreen.DISPLAY_SELECTION)
        current().requireView().findViewById<View>(R.id.primaryButton)!!.performClick()
        await(WizardScreen.REBOOT_INSTRUCTIONS)
        proceed()
        await(WizardScreen.QR_CONNECTION)
        (current() as QrConnectionFragment).onQrCodeScanned("WIFI:S:ZENBETOR-DEMO;T:WPA;P:demo;;")
        await(WizardScreen.CONNECTED)
        fun serial() = current().requireView().findViewById<TextView>(R.id.connectionFooterSerial)!!.text.toString()
        until { serial().isNotEmpty() }
        assertEquals("7470042700118108", serial())
        // the product's own demo device answered: its software release, not the other demo devices' one
        assertEquals(softwareVersion, WizardScreenProvider.systemConfiguration?.softwareVersion)
        proceed()
        return activity
    }

    @Test
    fun aVitocalRunConnectsToTheHeatPumpsDemoDevice() {
        val run = connectInTrainingMode(DeviceType2.VITOCAL_250, "2.513.1929.368")
        val end = System.currentTimeMillis() + 60_000
        fun current() = (run.supportFragmentManager.findFragmentById(R.id.container) as WizardScreenFragment).wizardScreen
        while (current() != WizardScreen.ASK_HEAT_PUMP_MODULE && System.currentTimeMillis() < end) idle()
        assertEquals(WizardScreen.ASK_HEAT_PUMP_MODULE, current())
    }

    @Test
    fun aVitochargeRunConnectsToTheStoragesDemoDevice() {
        val run = connectInTrainingMode(DeviceType2.VITOCHARGE, "0024.0501.2104.132")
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
        idle()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        views(current().requireView()).filterIsInstance<BottomSheetView>().first()
            .let { sheet -> views(sheet).filterIsInstance<Button>().first() }.performClick()
        val next = System.currentTimeMillis() + 60_000
        while (current().wizardScreen == WizardScreen.GRID_CODE && System.currentTimeMillis() < next) idle()
        assertEquals(WizardScreen.REACTIVE_POWER_SETTINGS, current().wizardScreen)
    }
}
