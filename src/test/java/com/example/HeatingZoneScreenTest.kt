/*
 * Hosts HeatingZoneFragment in ScreenHostActivity, whose inject callback builds a
 * HeatingZonePresenter from use cases over two reflective repository proxies. With the inline
 * executor and trampoline scheduler, the zone's reads finish once the main looper is idled. The
 * list's value texts are then read once, and a number change on the flow row is checked against
 * the recorded setpoint write.
 */
package com.example

import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * A heating zone at a fixed flow temperature: the screen reads the zone's circuit and shows its
 * name, emitter type and flow setpoint; a picked flow temperature is written as the setpoint.
 */
@RunWith(RobolectricTestRunner::class)
class HeatingZoneScreenTest {
    /**
     * Use cases run inline and deliver on the same thread, so nothing needs waiting for after
     * idling.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Records each setpoint write as the setting's identifier paired with its nominal value.
     */
    private val written = mutableListOf<Pair<Int, Int>>()

    /**
     * Zero-argument calls come with null args, so an empty array is used in their place and answer
     * always gets an array; any name not listed throws.
     */
    private inline fun <reified T> repository(crossinline answer: (String, Array<Any?>) -> Any): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /** Circuit 2 of a boiler under constant control; setpoint writes land in [written]. */
    private val hmu = repository<HmuCommunicationRepository> { name, args ->
        when (name) {
            "getMixerCircuitCentralHeatingCurve" -> Observable.just(ValueRange(args[0] as Int).apply { factor = 1.4 })
            "getMixerCircuitProperty" -> Observable.just(HeatingConfig(inputSettings = RegulationMode.CONSTANT_CONTROLLED))
            "getCircuitValue" -> Observable.just(ExtendedZoneSettings(args[0] as Int).apply { nominal = 45 })
            "getMixerCircuitFlowTemperatureLimit" -> Observable.just(MinMaxLimit(args[0] as Int).apply { min = 20; max = 75 })
            "getUnitsAndFormats" -> Observable.just(DisplaySettings())
            "getRegulationMode" -> Observable.just(OptionalValue.of(RegulationMode.CONSTANT_CONTROLLED))
            "getCircuitName" -> Observable.just("Upstairs")
            "setTemperatureSetpoint" -> Completable.fromAction {
                (args[0] as BaseSetting).let { written.add(it.identifier to it.nominal) }
            }
            else -> throw UnsupportedOperationException(name)
        }
    }
    /**
     * Answers only the installation wizard state, as the local diagnostic tester.
     */
    private val common = repository<CommonCommunicationRepository> { name, _ ->
        if (name == "getInstallationWizardInProgress") Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
        else throw UnsupportedOperationException(name)
    }

    @Test
    fun theZoneIsShownAndThePickedFlowTemperatureIsWritten() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // The callback casts without a check, so the host must only ever receive a
        // HeatingZoneFragment.
        host.inject = {
            (it as HeatingZoneFragment).presenter = HeatingZonePresenter(
                DeviceType2.values().first(),
                GetHeatingZoneConfigurationUseCase(hmu, executor, thread),
                SaveTemperatureSetpointUseCase(hmu, executor, thread),
                HmuCommunicationUseCase11(hmu, executor, thread),
                SetHmuCommandUseCase(hmu, executor, thread),
                GetInstallationWizardInProgressUseCase(common, executor, thread),
                SaveZoneLimitsUseCase(hmu, executor, thread),
                host
            )
        }
        val screen = HeatingZoneFragment.newInstance(0, 1, 2)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        // Unwrapped from the HeaderViewListAdapter the ListView puts around it, to reach the row
        // adapter's listener.
        val adapter = (list.adapter as HeaderViewListAdapter).wrappedAdapter as ConfigurationListViewAdapter
        // Taken once before the edit, so it holds only the values that were read.
        val texts = (0 until adapter.count).map {
            adapter.getView(it, null, list).findViewById<TextView>(R.id.itemConfigurationValue)?.text.toString()
        }
        // name, emitter type, flow temperature: no heat curve under constant control
        assertEquals(listOf("Upstairs", "Fixed", "45 °C"), texts)

        // The flow row is addressed by the enum's ordinal. The shown nominal 45 becomes 50, which
        // is recorded as identifier 2 with nominal 50.
        adapter.listener!!.onNumberChanged(HeatingZonePresenter.ZoneField.FLOW_TEMPERATURE.ordinal, 50)
        // Lets the work posted to the main looper run before the write is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(2 to 50), written)
    }
}
