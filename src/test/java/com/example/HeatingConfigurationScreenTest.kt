/*
 * Answers every repository call through reflective proxies keyed by method name, so any call not
 * listed fails with UnsupportedOperationException. The presenter comes from HeatingScreensModule
 * and reaches the fragment through InjectingHost. The inline executor and trampoline scheduler
 * make its reads and the setpoint write finish on the test thread, so plain asserts can follow
 * idling the main looper.
 */
package com.example

import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import com.example.HeatingCircuitSetupPresenter.HeatingCircuitAction
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import androidx.work.impl.WorkManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * A boiler's heating circuit in its commissioning, as HeatingScreensModule builds it: the screen reads the circuit's name, setpoints, heat curve, time
 * program, flow and pump limits and lists them; an edited comfort temperature is written as the
 * circuit's setpoint.
 */
@RunWith(RobolectricTestRunner::class)
class HeatingConfigurationScreenTest {
    /**
     * Runs each use case inline on the calling thread.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /**
     * With trampoline, results are delivered on the same thread with no handoff to the looper.
     */
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Records each setpoint write as the setting's identifier paired with its current value.
     */
    private val written = mutableListOf<Pair<Int, Int>>()

    /**
     * A proxy invocation gets null args for methods with no parameters, so an empty array is
     * passed instead and answer always receives an array.
     */
    private inline fun <reified T> repository(crossinline answer: (String, Array<Any?>) -> Any): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /** Circuit 2 of a VITODENS 200 under outside sensor control; setpoint writes land in [written]. */
    private val hmu = repository<HmuCommunicationRepository> { name, args ->
        when (name) {
            "getMixerCircuitCentralHeatingCurve" -> Observable.just(ValueRange(args[0] as Int).apply { factor = 1.4 })
            "getCircuitValue" -> Observable.just(ExtendedZoneSettings(args[0] as Int).apply { reserve = 16; nominal = 20; current = 22 })
            "getMixerCircuitFlowTemperatureLimit" -> Observable.just(MinMaxLimit(args[0] as Int).apply { min = 20; max = 75 })
            "getCircuitName" -> Observable.just("Upstairs")
            "getTimeScheduleAt" -> Observable.just(TimeSchedule())
            "getUnitsAndFormats" -> Observable.just(DisplaySettings())
            "getRegulationMode" -> Observable.just(OptionalValue.of(RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED))
            "getHydraulicConfiguration" -> Observable.just(HydraulicSystemConfig2())
            "getMixerCircuitPumpMinMaxLimit" -> Observable.just(PumpSpeed(args[0] as Int).apply { config.minSpeed = 30; config.maxSpeed = 80 })
            "setTemperatureSetpoint" -> Completable.fromAction {
                (args[0] as BaseSetting).let { written.add(it.identifier to it.current) }
            }
            else -> throw UnsupportedOperationException(name)
        }
    }
    /**
     * Only the installation wizard state is answered, as the local diagnostic tester.
     */
    private val common = repository<CommonCommunicationRepository> { name, _ ->
        if (name == "getInstallationWizardInProgress") Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
        else throw UnsupportedOperationException(name)
    }

    @Before
    fun setUp() {
        // Clears the WorkManager delegate so this test does not use an instance left by another
        // test in the same process.
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun theCircuitIsShownAndTheEditedComfortTemperatureIsWritten() {
        val intent = CommissioningActivity.createIntent(RuntimeEnvironment.getApplication(), false, DeviceType2.VITODENS_200)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        val presenter = HeatingScreensModule.provideHeatingCircuitSetupPresenter(
            activity, hmu, common, LocalTimeScheduleStore(), activity, executor, thread
        )
        val host = InjectingHost { (it as? HeatingConfigurationFragment)?.presenter = presenter }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        val screen = HeatingConfigurationFragment.newInstance(1, 0, 1)
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        ShadowLooper.idleMainLooper()
        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        // The ListView's adapter is a HeaderViewListAdapter wrapper, so it is unwrapped to reach
        // the row adapter and its listener.
        val adapter = (list.adapter as HeaderViewListAdapter).wrappedAdapter as ConfigurationListViewAdapter
        // A fresh row is built for each position; a row without itemConfigurationValue gives the
        // text "null" from the safe call followed by toString.
        fun texts() = (0 until adapter.count).map {
            adapter.getView(it, null, list).findViewById<TextView>(R.id.itemConfigurationValue)?.text.toString()
        }
        // name, reduced, normal, comfort, heat curve, time program, min and max flow, pump speed
        assertEquals(
            listOf("Upstairs", "16 °C", "20 °C", "22 °C", "Slope 1.4, level 0", "Each day separately", "20 °C", "75 °C", "80%"),
            texts()
        )

        // The comfort row's position is taken from the enum ordinal. Comfort shows current (22),
        // and editing it to 23 writes a setting with identifier 1 and current 23.
        adapter.listener!!.onNumberChanged(HeatingCircuitAction.COMFORT_TEMP.ordinal, 23)
        // Runs the work posted to the main looper before the written list is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1 to 23), written)
    }
}
