/*
 * Runs EnergyManagementWiringSchemeFragment in ScreenHostActivity with its real view model and
 * ConfigureEnergyManagementUseCase over a proxy PowerGridRepository. The proxy records each
 * feature set and energy matrix written, in the order the use case sends them. Commands run on
 * fresh threads with results posted to the main looper, so the test polls with await while idling
 * that looper. WizardScreenProvider.deviceInfo is seeded with a PCC meter before the screen starts
 * and read back at the end; tearDown clears it.
 */
package com.example

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ListView
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Proxy
import java.time.Duration

/** The storage's wiring scheme: the scheme picked is written to the storage (features, energy matrix) and kept in the run's EMS configuration. */
@RunWith(RobolectricTestRunner::class)
class EnergyManagementWiringSchemeScreenTest {
    /**
     * A new thread per command; results reach the views only through the main-looper scheduler
     * below.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = Thread(command).start() }
    private val mainThread = object : PostExecutionThread {
        override val scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
    }
    /**
     * Starts with EEBUS only; the scheme picked drops it, which is why the first write is an empty
     * set.
     */
    private val activated = SystemCapabilities().apply { features.add(SystemCapabilities.Feature.EEBUS) }
    /**
     * Holds feature sets and ElectricalEnergyMatrix objects together; index 0 is the feature write
     * and index 1 the matrix.
     */
    private val written = mutableListOf<Any>()

    private fun node(address: Int) = NodeId().apply { busAddress = address; busType = BusType2.CAN_INTERNAL }

    /**
     * Both topology calls report one node at 0x21, the same address as the PCC meter seeded in
     * deviceInfo; any other method throws.
     */
    private val storage = Proxy.newProxyInstance(PowerGridRepository::class.java.classLoader, arrayOf(PowerGridRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getInstallationWizardInProgress" -> Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
            "getActivatedFeatures" -> Observable.just(activated)
            "setActivatedFeatures" -> Completable.fromAction { written.add((args[0] as SystemCapabilities).features.toSet()) }
            "getBusTopology", "getBusTopologyHems" -> Observable.just(BusAddressList(listOf(node(0x21))))
            "loadOperatingModes" -> Observable.just(InverterConfiguration().apply { applicationType = InverterConfiguration.ApplicationType.HYBRID })
            "saveElectricalEnergyMatrix" -> Completable.fromAction { written.add(args[0]) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as PowerGridRepository

    @After
    fun tearDown() {
        WizardScreenProvider.deviceInfo = null
    }

    @Test
    fun theSchemePickedIsWrittenToTheStorage() {
        // Set before the screen is added; the saved matrix's single meter address comes from this
        // pccEnergyMeter.
        WizardScreenProvider.deviceInfo = EnergyManagementSystemConfiguration().apply {
            pccEnergyMeter = EmcuCommunicationParameter().apply { busAddress = 0x21; busType = BusType2.CAN_INTERNAL }
        }
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("session", 0)
        val session = CommissioningSessionStore(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val viewModel = EnergyManagementWiringSchemeViewModel(
            DeviceType2.VITOCHARGE,
            GetInstallationWizardInProgressUseCase(storage, executor, mainThread),
            ConfigureEnergyManagementUseCase(WiringSchemeChecker(storage), storage, session, executor, mainThread)
        )
        // The cast has no check, so only this fragment may be injected through the host.
        host.inject = { (it as EnergyManagementWiringSchemeFragment).presenter = viewModel }
        val screen = EnergyManagementWiringSchemeFragment.newInstance(0, 1).apply { flowType = FlowType.COMMISSIONING }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        // Waits until the adapter holds a row beyond position 0.
        await { list.adapter.count > 1 }

        // the first row under the header: A2, which drops EEBUS
        list.adapter.getView(1, null, list).findViewById<View>(R.id.container)!!.performClick()
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        // Both repository writes and the session write finish on other threads, so the test waits
        // for all of them.
        await { written.size == 2 && preferences.getString("ems_configuration", null) != null }

        assertEquals(emptySet<SystemCapabilities.Feature>(), written[0])
        val matrix = written[1] as ElectricalEnergyMatrix
        // The inverter type is the ordinal of HYBRID, the application type loadOperatingModes
        // reports.
        assertEquals(listOf(InverterConfiguration.ApplicationType.HYBRID.ordinal), matrix.inverters.map { it.type })
        // The one meter is 0x21, taken from the PCC meter in deviceInfo.
        assertEquals(listOf(0x21), matrix.meters.map { it.busAddress })
        assertEquals(ElectricalWiringOption.A2, WizardScreenProvider.deviceInfo?.selectedWiringScheme)
        // Only checks that the stored session string contains the scheme name.
        assertEquals(true, preferences.getString("ems_configuration", null)?.contains("A2"))
    }

    /**
     * Polls every 50 ms for up to 15 seconds, idling the main looper each round; on timeout it
     * returns quietly and the assertions that follow report the failure.
     */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}
