/*
 * Runs EnergyMeterAdditionalFragment with a real EnergyMeterPresenter and its four use cases over
 * a proxy PowerGridRepository whose bus topology can be swapped per test. The proxy records each
 * feature set and energy matrix written, in call order. One test picks a meter and checks the
 * writes and the run's configuration; the other pushes a changed bus through a BehaviorSubject and
 * checks the list follows it. Commands run on fresh threads with results posted to the main
 * looper, so checks wait with await while idling it.
 */
package com.example

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ListView
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.junit.After
import org.junit.Before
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

/** The storage's additional energy meter: the meters on its bus but the point of common coupling's listed, the one picked written in the energy matrix of the run's wiring scheme and kept in its EMS configuration. */
@RunWith(RobolectricTestRunner::class)
class EnergyMeterAdditionalScreenTest {
    /**
     * A new thread per command; results come back through the main-looper scheduler below.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = Thread(command).start() }
    private val mainThread = object : PostExecutionThread {
        override val scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
    }
    /**
     * Starts empty; the first write still expects EEBUS, so the C3 scheme adds it: {} becomes
     * {EEBUS}.
     */
    private val activated = SystemCapabilities()
    private val written = mutableListOf<Any>()

    /**
     * Every node carries FlagConfig28(true), so all of them are meter nodes in the sense
     * EnergyMeterScreenTest checks.
     */
    private fun node(address: Int) = NodeId().apply { busAddress = address; busType = BusType2.CAN_INTERNAL; configValue = NodeId.ConfigValue.FlagConfig28(true) }
    /**
     * A var so a test can replace it before showScreen; the proxy returns whatever it holds when
     * the topology is asked for.
     */
    private var topology: Observable<BusAddressList> = Observable.just(BusAddressList(listOf(node(0x21), node(0x22), node(0x23))))

    /**
     * getBusTopology and getBusTopologyHems share the topology field; loadConnectionStatus always
     * reports CONNECTED.
     */
    private val storage = Proxy.newProxyInstance(PowerGridRepository::class.java.classLoader, arrayOf(PowerGridRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getInstallationWizardInProgress" -> Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
            "getActivatedFeatures" -> Observable.just(activated)
            "setActivatedFeatures" -> Completable.fromAction { written.add((args[0] as SystemCapabilities).features.toSet()) }
            "getBusTopology", "getBusTopologyHems" -> topology
            "loadSystemInfo" -> Observable.just(EmcuCommunicationParameter().apply { busAddress = 0x21; busType = BusType2.CAN_INTERNAL })
            "loadConnectionStatus" -> Observable.just(ConnectionStateHolder().apply { state = ConnectionStateHolder.ConnectionState.CONNECTED })
            "loadOperatingModes" -> Observable.just(InverterConfiguration().apply { applicationType = InverterConfiguration.ApplicationType.HYBRID })
            "saveElectricalEnergyMatrix" -> Completable.fromAction { written.add(args[0]) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as PowerGridRepository

    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @After
    fun tearDown() {
        WizardScreenProvider.deviceInfo = null
    }

    @Test
    fun theMeterPickedIsWrittenWithTheScheme() {
        WizardScreenProvider.deviceInfo = EnergyManagementSystemConfiguration().apply {
            selectedWiringScheme = ElectricalWiringOption.C3
            // The PCC meter at 0x21 is the one left out of the list and placed first in the
            // matrix.
            pccEnergyMeter = EmcuCommunicationParameter().apply { busAddress = 0x21; busType = BusType2.CAN_INTERNAL }
        }
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("session", 0)
        val screen = showScreen(preferences)
        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        await { list.adapter.count > 1 }
        // The bus holds 0x21, 0x22 and 0x23; 0x21 is the PCC meter, so the rows from position 1 on
        // are 0x22 and 0x23.
        assertEquals(listOf(0x22, 0x23), (1 until list.adapter.count).map { (list.adapter.getItem(it) as RadioItem2<*>).value as NodeId }.map { it.busAddress })

        // Position 1 is the meter at 0x22.
        list.adapter.getView(1, null, list).findViewById<View>(R.id.container)!!.performClick()
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.actionView)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        // Both repository writes and the session write run on other threads, so the test waits for
        // all.
        await { written.size == 2 && preferences.getString("ems_configuration", null) != null }

        assertEquals(setOf(SystemCapabilities.Feature.EEBUS), written[0])
        // The matrix lists the PCC meter 0x21 first, then the picked additional meter 0x22.
        assertEquals(listOf(0x21, 0x22), (written[1] as ElectricalEnergyMatrix).meters.map { it.busAddress })
        assertEquals(0x22, WizardScreenProvider.deviceInfo?.selectedAdditionalMeter?.busAddress)
    }

    @Test
    fun aMeterReplacedOnTheBusIsListedInItsPlace() {
        // A BehaviorSubject replays its latest list to each subscriber and pushes later onNext
        // values to the screen while it is shown.
        val meters = BehaviorSubject.createDefault(BusAddressList(listOf(node(0x22), node(0x23))))
        // Must be set before showScreen, since the presenter subscribes to topology once the
        // screen starts.
        topology = meters
        val screen = showScreen(RuntimeEnvironment.getApplication().getSharedPreferences("session", 0))
        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        // Reads the bus addresses of the rows from position 1 on.
        fun listed() = (1 until list.adapter.count).map { ((list.adapter.getItem(it) as RadioItem2<*>).value as NodeId).busAddress }
        await { list.adapter.count > 1 }
        assertEquals(listOf(0x22, 0x23), listed())

        // the meter at 0x23 is swapped for one at 0x24: as many meters as before
        meters.onNext(BusAddressList(listOf(node(0x22), node(0x24))))
        // 0x24 takes 0x23's place and the count stays two, so the list is expected to change with
        // the same number of rows.
        await { 0x24 in listed() }
        assertEquals(listOf(0x22, 0x24), listed())
    }

    /**
     * The presenter is handed over through inject before the fragment attaches; after commitNow
     * the view exists but its data may still be loading.
     */
    private fun showScreen(preferences: SharedPreferences): EnergyMeterAdditionalFragment {
        val session = CommissioningSessionStore(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val presenter = EnergyMeterPresenter(
            DeviceType2.VITOCHARGE,
            GetInstallationWizardInProgressUseCase(storage, executor, mainThread),
            EnergyMeterTopologyUseCase(storage, executor, mainThread),
            EmcuCommunicationUseCase7(storage, executor, mainThread),
            ConfigureEnergyManagementUseCase(WiringSchemeChecker(storage), storage, session, executor, mainThread)
        )
        host.inject = { (it as EnergyMeterAdditionalFragment).presenter = presenter }
        val screen = EnergyMeterAdditionalFragment.newInstance(0, 1).apply { flowType = FlowType.COMMISSIONING }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        return screen
    }

    /**
     * Polls every 50 ms for up to 15 seconds, idling the main looper each round; on timeout it
     * returns and the next assertion fails.
     */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}
