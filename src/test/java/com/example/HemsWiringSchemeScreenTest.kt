/*
 * Checks the wiring-scheme screen end to end on synchronous schedulers. Its inputs are a session
 * seeded with an energy-meter node, a proxy repository that answers only the wizard state and the
 * bus topology, and a view model built by hand and handed to the fragment through the host's
 * inject hook. Once the fragment is committed, the adapter must list every wiring scheme as radio
 * items. Clicking the list's third row and then the sheet's first button must leave C1 as the
 * wiring mode in the session's HEMS configuration.
 */
package com.example

import android.content.Context
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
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

/** The heat pump's wiring scheme: the schemes listed, the one picked kept in the run's HEMS configuration on "Continue". */
@RunWith(RobolectricTestRunner::class)
class HemsWiringSchemeScreenTest {
    /**
     * The inline executor and the trampoline scheduler together make every use case finish on the
     * test thread before its call returns.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    /**
     * Each node sits on the internal CAN bus with FlagConfig28 set; the same address, 0x21, serves
     * as both the cached energy meter and the topology's only node, so the two agree.
     */
    private fun node(address: Int) = NodeId().apply { busAddress = address; busType = BusType2.CAN_INTERNAL; configValue = NodeId.ConfigValue.FlagConfig28(true) }

    /**
     * Any repository call other than the two answered throws with the method's name, so a new
     * dependency of the screen fails the test loudly.
     */
    private val heatPump = Proxy.newProxyInstance(CommonCommunicationRepository::class.java.classLoader, arrayOf(CommonCommunicationRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "getInstallationWizardInProgress" -> Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
            "getBusTopology" -> Observable.just(BusAddressList(listOf(node(0x21))))
            else -> throw UnsupportedOperationException(method.name)
        }
    } as CommonCommunicationRepository

    @Test
    fun theSchemePickedIsKeptInTheRun() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
        // Both stores read and write the same "session" preferences, so what the first use case
        // caches, the view model's use cases later read.
        val session = CommissioningSessionStore(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        SetEnergyMeterPccUseCase(session, executor, thread).buildUseCaseCompletable(node(0x21)).blockingAwait()

        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // the screen alone, for a product without a wizard: "Continue" keeps the pick and goes nowhere in this host
        val viewModel = HemsWiringSchemeViewModel(
            DeviceType2.NOTHING,
            GetInstallationWizardInProgressUseCase(heatPump, executor, thread),
            WiringSchemesUseCase(DeviceType2.VITOCAL_250, executor, thread),
            CacheHemsWiringSchemeUseCase(session, executor, thread),
            VitocalEnergyMeterUseCase(session, heatPump, executor, thread),
            CachedHemsWiringSchemeUseCase(session, executor, thread)
        )
        host.inject = {
            (it as HemsWiringSchemeFragment).viewModelFactory = ViewModelFactory { viewModel }
            it.adapter = HemsWiringSchemeAdapter(it)
            it.spaceItemDecorator = MarginItemDecoration2(host)
        }
        val screen = HemsWiringSchemeFragment.newInstance(0, 1).apply { flowType = FlowType.COMMISSIONING }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        // The expected list is the enum's values in declaration order, so any reordering or
        // filtering of the schemes fails here; items that are not radio items are ignored.
        assertEquals(ElectricalEnergyMatrix.WiringScheme.values().toList(), screen.adapter.currentList.filterIsInstance<WiringSchemeItem.RadioItem>().map { it.wiringScheme })

        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Measure specs of 0 are UNSPECIFIED, and the 1000 by 4000 layout leaves room for rows, so
        // a view holder exists at position 2.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // Adapter position 2 counts every item in the list, not only the radio items.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.wizardView)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        ShadowLooper.idleMainLooper()
        // The pick is read back from the session, which shows that the "Continue" click stored it.
        assertEquals(ElectricalWiringOption.C1, session.getHemsConfiguration().wiringMode)
    }
}
