/*
 * Shows the EEBUS devices and HEMS heat pump status screens inside a real CommissioningActivity,
 * with presenters built by EnergyScreensModule over the repository the test seeds through put.
 * Each screen is added as a child of an InjectingHost fragment whose inject callback hands it the
 * prepared presenter. Commands run on fresh threads and results are posted to the main looper, so
 * every check waits with await until the view shows the data. The first test then taps a row and
 * reads back the partner the repository now holds.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkManagerImpl
import com.example.ActivatedFeaturesTelemetryControlUnitTypes.TelemetryControlUnitFeatureType
import com.zenbetor.vicommunication.structures.ShipNodeStruct
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import device.DeviceStandIn
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The energy management screens as EnergyScreensModule builds them, against the device stand-in: the EEBUS
 * devices screen lists the devices the storage found and makes the one tapped its partner; the HEMS heat
 * pump status screen shows the partner the storage holds.
 */
@RunWith(RobolectricTestRunner::class)
class EnergyManagementScreensTest : PowerGridScreenTest() {
    /**
     * Starts a new thread per command, so use case work finishes asynchronously.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = Thread(command).start() }
    private val mainThread = object : PostExecutionThread {
        // Wraps an Executor that posts to a main-looper Handler; observers run only when that
        // looper is idled.
        override val scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
    }

    /**
     * Builds a node carrying the given identification and subjectKeyIdentification.
     */
    private fun node(identification: String, ski: String) = ShipNodeStruct().apply {
        this.identification = identification
        subjectKeyIdentification = ski
    }

    private fun activity(): CommissioningActivity {
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITOCHARGE)
        // setup() takes the activity through create, start and resume, so its R.id.container
        // exists before fragments are added.
        return Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
    }

    private fun host(activity: CommissioningActivity, inject: (Any) -> Unit): InjectingHost {
        val host = InjectingHost(inject)
        // commitNow adds the host at once, so its view and childFragmentManager are usable as soon
        // as this returns.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        return host
    }

    @Test
    fun theEebusDeviceTappedBecomesThePartner() {
        // The wizard is reported in progress and EEBUS activated; list 0 holds one node and lists
        // 1 to 4 are seeded empty, so the only device seeded is Wallbox-1.
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        put(ActivatedFeaturesTelemetryControlUnitDto().apply { featureList = setOf(TelemetryControlUnitFeatureType.EEBUS) })
        put(ShipNodeListStruct(0).apply { devicesList = listOf(node("Wallbox-1", "0123456789abcdef0123456789abcdef01234567")) })
        (1..4).forEach { put(ShipNodeListStruct(it).apply { devicesList = emptyList() }) }
        val activity = activity()
        val presenter = EnergyScreensModule.provideEnergyManagementEebusDevicesPresenter(activity, repository, executor, mainThread)
        // The callback ignores any object that is not the devices fragment, so other injected
        // objects are left alone.
        val host = host(activity) { (it as? EnergyManagementEebusDevicesFragment)?.presenter = presenter }
        val screen = EnergyManagementEebusDevicesFragment.newInstance(3, 12).apply { flowType = FlowType.COMMISSIONING }
        // The screen goes into the host's own view, found by its id.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()

        val list = screen.requireView().findViewById<LinearLayout>(R.id.eebusDevicesList)!!
        // Rows are added only after the presenter's result is posted to the main looper.
        await { list.childCount > 0 }
        assertEquals(1, list.childCount)
        val row = list.getChildAt(0)
        assertEquals("Wallbox-1", row.findViewById<TextView>(R.id.title)!!.text.toString())

        row.performClick()
        // The tap's write happens on another thread; polling loadSensorData until it reports
        // Wallbox-1 waits for it.
        await { repository.loadSensorData().blockingFirst().identification == "Wallbox-1" }
        // The stored partner carries the tapped node's full subject key identification, not just
        // its name.
        assertEquals("0123456789abcdef0123456789abcdef01234567", repository.loadSensorData().blockingFirst().subjectKeyIdentification)
    }

    @Test
    fun theHeatPumpTheHemsHoldsIsShown() {
        put(ActivatedFeaturesTelemetryControlUnitDto().apply {
            featureList = setOf(TelemetryControlUnitFeatureType.EEBUS, TelemetryControlUnitFeatureType.HOME_ENERGY_MONITORING_SYSTEM)
        })
        // This partner node is what the status screen is expected to read and show.
        put(EebusPartnerInfoHemsVdd().apply { info = node("Vitoconnect-7", "fedcba9876543210fedcba9876543210fedcba98") })
        val activity = activity()
        val presenter = EnergyScreensModule.provideEnergyManagementHemsHeatPumpStatusPresenter(activity, repository, executor, mainThread)
        val host = host(activity) { (it as? EnergyManagementHemsHeatPumpStatusFragment)?.presenter = presenter }
        val screen = EnergyManagementHemsHeatPumpStatusFragment.newInstance(4, 12).apply { flowType = FlowType.COMMISSIONING }
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()

        val name = screen.requireView().findViewById<TextView>(R.id.heatpumpStatusName)!!
        // The name stays empty until the presenter's result arrives on the main thread.
        await { name.text.isNotEmpty() }
        assertEquals("Vitoconnect-7", name.text.toString())
    }
}
