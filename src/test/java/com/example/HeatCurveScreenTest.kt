package com.example

import android.widget.Button
import android.widget.ListView
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.time.Duration

/**
 * A heating circuit's heat curve: the screen reads the circuit's curve, setpoint and flow limits,
 * shows the flow temperature at each outdoor temperature, and saving writes the edited curve.
 */
@RunWith(RobolectricTestRunner::class)
class HeatCurveScreenTest {
    private val written = mutableListOf<Pair<Int, Double>>()

    /** Circuit 1 of a boiler whose repository answers the curve's reads; writes land in [written]. */
    private val hmu = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getUnitsAndFormats" -> Observable.just(DisplaySettings())
            "setMixerCircuitCentralHeatingCurve" -> Completable.fromAction {
                (args[0] as ValueRange).let { written.add(it.index to it.factor) }
            }
            else -> heatCurveReads(method.name, args)
        }
    } as HmuCommunicationRepository

    private fun ListView.texts() = (0 until adapter.count).map {
        adapter.getView(it, null, this).findViewById<android.widget.TextView>(R.id.itemConfigurationValue)?.text.toString()
    }

    @Test
    fun theCurveIsShownAndTheEditedSlopeIsWritten() {
        val screen = hostHeatCurveScreen(hmu)
        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        // level, slope, then 20, 10, 0, -10, -20, -30 °C outside, held within the 20..75 limits
        assertEquals(listOf("0", "1.4", "20 °C", "37 °C", "51 °C", "63 °C", "75 °C", "75 °C"), list.texts())

        (list.adapter as ConfigurationListViewAdapter).listener!!.onDecimalChanged(2, BigDecimal("1.0"))
        assertEquals("42 °C", list.texts()[4])
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1 to 1.0), written)
    }
}

/** Hosts circuit 1's heat curve screen, its presenter reading and writing through [hmu] on the test's thread. */
fun hostHeatCurveScreen(hmu: HmuCommunicationRepository): HeatCurveFragment {
    val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
    host.inject = {
        (it as HeatCurveFragment).presenter = HeatingCurvePresenter(
            SaveZoneLimitsUseCase(hmu, executor, thread),
            HmuMeasurementsUseCase(hmu, executor, thread),
            GetUnitsAndFormatsUseCase(hmu, executor, thread)
        )
    }
    val screen = HeatCurveFragment.newInstance(0, 1)
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
    ShadowLooper.idleMainLooper()
    return screen
}

/** A boiler's answers to circuit 1's curve, setpoint, flow limits, name and schedule reads. */
fun heatCurveReads(name: String, args: Array<Any?>): Any = when (name) {
    "getMixerCircuitCentralHeatingCurve" -> Observable.just(ValueRange(args[0] as Int).apply { factor = 1.4; lowerBound = 0 })
    "getCircuitValue" -> Observable.just(ExtendedZoneSettings(args[0] as Int).apply { nominal = 20 })
    "getMixerCircuitFlowTemperatureLimit" -> Observable.just(MinMaxLimit(args[0] as Int).apply { min = 20; max = 75 })
    "getCircuitName" -> Observable.just("Circuit")
    "getTimeScheduleAt" -> Observable.just(TimeSchedule())
    else -> throw UnsupportedOperationException(name)
}
