/*
 * Tests the energy meter picking screen with a proxied CommonCommunicationRepository that reports
 * three bus nodes, and with a session store kept in SharedPreferences. One meter is saved before
 * the screen opens, so the list starts with that meter checked. A click on the other row moves the
 * check, and the bottom sheet's button writes the new pick to the session's HEMS configuration.
 * The view model is built here and reaches the fragment through a ViewModelFactory, together with
 * the fragment's adapter and item decorator. All use case work runs on the calling thread.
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

/** The heat pump's point of common coupling meter: the meters on its bus listed, the run's one checked, the one picked kept in the run's HEMS configuration. */
@RunWith(RobolectricTestRunner::class)
class VitocalEnergyMeterScreenTest {
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    /**
     * Every node sits on CAN_INTERNAL; nodes differ only by address and config value.
     */
    private fun node(address: Int, type: NodeId.ConfigValue) = NodeId().apply { busAddress = address; busType = BusType2.CAN_INTERNAL; configValue = type }

    /**
     * Of the three nodes, the two with FlagConfig28 appear as meters in the list and the one with
     * FlagConfig01 does not; any other repository call throws.
     */
    private val heatPump = Proxy.newProxyInstance(CommonCommunicationRepository::class.java.classLoader, arrayOf(CommonCommunicationRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "getInstallationWizardInProgress" -> Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
            "getBusTopology" -> Observable.just(BusAddressList(listOf(
                node(0x21, NodeId.ConfigValue.FlagConfig28(true)),
                node(0x30, NodeId.ConfigValue.FlagConfig01(true)),
                node(0x22, NodeId.ConfigValue.FlagConfig28(true)))))
            else -> throw UnsupportedOperationException(method.name)
        }
    } as CommonCommunicationRepository

    @Test
    fun theMetersAreListedAndThePickedOneKeptInTheRun() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
        val session = CommissioningSessionStore(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        // Saves 0x21 as the chosen meter before the screen exists, which is why its row starts
        // checked.
        SetEnergyMeterPccUseCase(session, executor, thread).buildUseCaseCompletable(node(0x21, NodeId.ConfigValue.FlagConfig28(true))).blockingAwait()

        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // the screen alone, for a product without a wizard: "Continue" keeps the pick and goes nowhere in this host
        val viewModel = VitocalEnergyMeterViewModel(
            DeviceType2.NOTHING,
            EnergyMeterTopologyUseCase(heatPump, executor, thread),
            GetInstallationWizardInProgressUseCase(heatPump, executor, thread),
            SelectedEnergyMeterUseCase(session, executor, thread),
            SetEnergyMeterPccUseCase(session, executor, thread)
        )
        // Gives the fragment a factory that returns this same view model, plus its adapter and
        // decorator.
        host.inject = {
            (it as VitocalEnergyMeterFragment).viewModelFactory = ViewModelFactory { viewModel }
            it.adapter = EnergyMeterItemAdapter(it)
            it.spaceItemDecorator = MarginItemDecoration2(host)
        }
        val screen = VitocalEnergyMeterFragment.newInstance(0, 1).apply { flowType = FlowType.COMMISSIONING }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        // Pairs of bus address and checked state, taken from checkbox rows only.
        fun meters() = screen.adapter.currentList.filterIsInstance<ListItem2.CheckBoxItem>().map { it.busAddress to it.selected }
        assertEquals(listOf(0x21 to true, 0x22 to false), meters())

        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerListView)!!
        // Without measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Adapter position 2 is the row for 0x22, because positions also count the list's
        // non-checkbox items.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // Only one meter is checked at a time: picking 0x22 unchecks 0x21.
        assertEquals(listOf(0x21 to false, 0x22 to true), meters())

        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheetView)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        ShadowLooper.idleMainLooper()
        // The pick kept in the session is 0x22, not the 0x21 that was saved at the start.
        assertEquals(0x22, session.getHemsConfiguration().energyMeter?.busAddress)
    }
}
