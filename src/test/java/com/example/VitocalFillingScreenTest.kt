/*
 * Walks the filling wizard from its start step to its finish, using a proxied
 * HmuCommunicationRepository that describes one heat engine, two heating circuits and a hot water
 * cylinder. Each press of the bottom sheet's first button moves the wizard one step, and every
 * phase passed to setFillingVenting is recorded in order. After seven presses the title shows the
 * finish step and the recorded phases match a fixed list. One back press then shows the idle
 * step's title. Use case work runs on the calling thread, and only the main looper is idled.
 */
package com.example

import android.widget.Button
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The heat pump's filling wizard (VITOCAL_FILLING_WIZARD) on a heat pump with a second heating
 * circuit and a hot water cylinder: each step switches the heat pump to its filling phase, back
 * returns to the step before.
 */
@RunWith(RobolectricTestRunner::class)
class VitocalFillingScreenTest {
    /**
     * Holds the phases in setFillingVenting call order, with null when a written VentingProgress
     * has no current phase; each read through getFillingVenting returns a fresh VentingProgress.
     */
    private val written = mutableListOf<VentingProgress.VentingPhase?>()
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    /** The heat pump's values as the boiler's repository gives them: its hydraulics and its filling phase. */
    private val heatPump = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getHydraulicConfiguration" -> Observable.just(HydraulicSystemConfig2().apply {
                heatEngines = listOf(HydraulicSystemConfig2.HeatEngineType.HEATING_DHW_TWO_PUMP_FOUR_WAY_SPLIT)
                centralHeatingCircuits = listOf(HydraulicSystemConfig2.CentralHeatingCircuitType.DIRECT_CIRCUIT, HydraulicSystemConfig2.CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_PUMP)
                dhwCylinders = listOf(HydraulicSystemConfig2.DhwCylinderType.DHW_WITH_SENSOR)
            })
            "getFillingVenting" -> Observable.just(VentingProgress())
            "setFillingVenting" -> Completable.fromAction { written.add((args[0] as VentingProgress).currentPhase) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    /**
     * Clears any WorkManager delegate left by an earlier test.
     */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun stepsSwitchTheFillingPhases() {
        val viewModel = VitocalFillingViewModel(
            DeviceType2.VITOCAL_250,
            HpmuStatusUseCase(heatPump, executor, thread),
            HpmuConnectedUseCase(heatPump, executor, thread),
            HpmuDataUseCase(heatPump, executor, thread)
        )
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // Each time the fragment asks the factory, it gets this same view model.
        host.inject = { (it as VitocalFillingFragment).viewModelFactory = ViewModelFactory { viewModel } }
        val screen = VitocalFillingFragment.newInstance(2, 9).apply { flowType = FlowType.COMMISSIONING }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        val title = screen.requireView().findViewById<TextView>(R.id.title)!!
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        // One step: move the clock two seconds ahead, press the first button in the bottom sheet,
        // then let the main looper deliver the result.
        val next = { ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick(); ShadowLooper.idleMainLooper() }

        assertEquals(host.getString(R.string.screen_vitocal_filling_start_title), title.text.toString())
        // Seven presses move the title from the start step to the finish step.
        repeat(7) { next() }
        assertEquals(host.getString(R.string.screen_vitocal_filling_finish_title), title.text.toString())
        // Idle is written first, after the second circuit and again at the end; each of the other
        // four phases is written once.
        assertEquals(
            listOf("FILLING_IDLE", "FILLING_HEATING_CIRCUIT_TWO", "FILLING_IDLE", "FILLING_DHW", "FILLING_DEFROST_BUFFER", "FILLING_HEATING_CIRCUIT_ONE", "FILLING_IDLE"),
            written.map { it?.name }
        )

        // Back from the finish step returns to the step before it, whose title is the idle one.
        host.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(host.getString(R.string.screen_vitocal_filling_idle_title), title.text.toString())
    }
}
