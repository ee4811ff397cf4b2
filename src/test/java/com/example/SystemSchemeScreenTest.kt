/*
 * Shows SystemSchemeFragment for a North American Vitodens 200 in a ScreenHostActivity, with both
 * communication repositories replaced by reflective proxies. The hmu proxy hands out a fixed
 * schema of allowed options and a fixed configuration. It records every hydraulic configuration
 * written into written and every thermostat terminal setting into writtenZones. Use cases run
 * inline with a trampoline scheduler, so one looper idle after each step is enough. The test reads
 * the row texts, changes three choices through the adapter's listener, clicks continue and checks
 * the recorded writes.
 */
package com.example

import android.widget.Button
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import com.example.HydraulicSystemConfig2.CentralHeatingCircuitType
import com.example.HydraulicSystemConfig2.DhwCylinderType
import com.example.HydraulicSystemConfig2.HydraulicSeparatorType
import com.example.HydraulicSystemConfig2.SolarCircuitType
import com.example.SystemSchemeViewModel.SchemeElement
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
import java.time.Duration
import java.util.EnumSet

/**
 * A North American Vitodens 200's system scheme: the screen shows its heating zone's terminal use,
 * the two heating circuits its schema offers, its DHW cylinder, separator and solar circuit as the
 * device holds them, with the options the schema offers; on continue the picked options are written
 * back as the hydraulic configuration and the zone's terminal use.
 */
@RunWith(RobolectricTestRunner::class)
class SystemSchemeScreenTest {
    /**
     * The inline executor and trampoline scheduler keep every use case synchronous on the test
     * thread.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Every configuration the screen writes, in order.
     */
    private val written = mutableListOf<HydraulicSystemConfig2>()
    /**
     * Each thermostat terminal write, as its index and setting.
     */
    private val writtenZones = mutableListOf<Pair<Int, ThermostatSetting?>>()

    /**
     * Builds a proxy for interface T that routes every call by method name to answer, and returns
     * what answer returns. A Proxy passes null args for methods without parameters; these are
     * replaced by an empty array.
     */
    private inline fun <reified T> repository(crossinline answer: (String, Array<Any?>) -> Any): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * The options the schema allows for each element. EnumSet iterates in enum declaration order,
     * and the test's choice indices follow that order.
     */
    private val schema = ComponentSelection().apply {
        dhwConfigSets = List(6) { EnumSet.of(DhwCylinderType.NOTHING, DhwCylinderType.DHW_WITH_SENSOR) }
        // Two separators with three options each; the screen must offer only two of them.
        hotStorageSets = List(2) {
            EnumSet.of(HydraulicSeparatorType.ONLY_HEATING, HydraulicSeparatorType.BUFFER_ONLY_HEATING, HydraulicSeparatorType.ONLY_HEATING_WITH_OUT_SENSOR)
        }
        // circuits 1 and 2, and the zone at the first zone's circuit (4)
        heatingCircuitSets = List(16) {
            // Indices 0 and 1 carry circuits 1 and 2 and index 4 the zone's circuit; every other
            // circuit gets an empty set.
            when (it) {
                0 -> EnumSet.of(CentralHeatingCircuitType.NOTHING, CentralHeatingCircuitType.DIRECT_CIRCUIT)
                1 -> EnumSet.of(CentralHeatingCircuitType.NOTHING, CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_PUMP)
                4 -> EnumSet.of(CentralHeatingCircuitType.NOTHING, CentralHeatingCircuitType.THERMOSTAT_TERMINAL_CIRCUIT)
                else -> EnumSet.noneOf(CentralHeatingCircuitType::class.java)
            }
        }
        solarConfigSets = List(6) { EnumSet.of(SolarCircuitType.NOTHING, SolarCircuitType.SOLAR_DHW) }
    }
    /**
     * What the device holds: circuit 0 direct, circuit 4 a thermostat terminal circuit, every
     * other circuit nothing.
     */
    private val configuration = HydraulicSystemConfig2().apply {
        heatEngines = List(16) { HydraulicSystemConfig2.HeatEngineType.HEATING_WITH_PUMP }
        dhwCylinders = List(6) { DhwCylinderType.DHW_WITH_SENSOR }
        hydraulicSeparators = List(2) { HydraulicSeparatorType.ONLY_HEATING }
        centralHeatingCircuits = List(16) {
            when (it) {
                0 -> CentralHeatingCircuitType.DIRECT_CIRCUIT
                4 -> CentralHeatingCircuitType.THERMOSTAT_TERMINAL_CIRCUIT
                else -> CentralHeatingCircuitType.NOTHING
            }
        }
        // No solar circuit; the screen must show this as "No support".
        solarCircuits = List(6) { SolarCircuitType.NOTHING }
    }
    /**
     * Any zone queried by index answers THERMOSTAT. The two setters record their argument inside a
     * Completable, so a write is recorded only when the screen subscribes to it. Unlisted names
     * throw UnsupportedOperationException.
     */
    private val hmu = repository<HmuCommunicationRepository> { name, args ->
        when (name) {
            "getRegulationMode" -> Observable.just(NoneOption)
            "getSupportedFeatures2" -> Observable.just(NoneOption)
            "getHydraulicConfiguration" -> Observable.just(configuration)
            "getHydraulicSchema" -> Observable.just(OptionalValue.of(schema))
            "getThermostatTerminalFunction" -> Observable.just(OptionalValue.of(HeatingCircuitSetting(args[0] as Int).apply { thermostatSetting = ThermostatSetting.THERMOSTAT }))
            "setHydraulicConfiguration" -> Completable.fromAction { written.add(args[0] as HydraulicSystemConfig2) }
            "setThermostatTerminalFunction" -> Completable.fromAction {
                (args[0] as HeatingCircuitSetting).let { writtenZones.add(it.index to it.thermostatSetting) }
            }
            else -> throw UnsupportedOperationException(name)
        }
    }
    /**
     * Only getDevice is answered, with a Vitodens 200 North America release.
     */
    private val common = repository<CommonCommunicationRepository> { name, _ ->
        if (name == "getDevice") Observable.just(DeviceRelease.BoilerRelease.Vitodens200NorthAmericaRelease.Release(1, DeviceType.NOTHING, "1", null))
        else throw UnsupportedOperationException(name)
    }

    @Test
    fun theSchemeIsShownAndThePickedOptionsAreWritten() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // The inject lambda casts the fragment to SystemSchemeFragment and gives it a
        // SystemSchemeViewModel built on both proxies.
        host.inject = {
            (it as SystemSchemeFragment).presenter = SystemSchemeViewModel(
                DeviceType2.VITODENS_200_NORTH_AMERICA,
                CommonUseCase(common, executor, thread),
                HmuCommunicationUseCase13(hmu, executor, thread),
                GetHydraulicConfigurationUseCase(hmu, executor, thread),
                HydraulicConfigurationSchemaUseCase(hmu, executor, thread),
                HydraulicSchemeUseCase(
                    SupportedFeaturesUseCase(hmu, executor, thread),
                    HydraulicConfigurationSchemaUseCase(hmu, executor, thread),
                    CommonUseCase(common, executor, thread),
                    executor,
                    thread
                ),
                GetThermostatTerminalFunctionsUseCase(hmu, executor, thread),
                HydraulicConfigurationUseCase(common, hmu, executor, thread),
                HmuCommandUseCase3(hmu, executor, thread),
                HmuCommunicationUseCase6(hmu, executor, thread),
                HmuCommunicationUseCase11(hmu, executor, thread)
            )
        }
        val screen = SystemSchemeFragment.newInstance(0, 1)
        // Because the use cases are synchronous, the commit plus one idle leave the list filled.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        // The list has a header, so the rows come from the wrapped adapter, whose indices leave
        // out the header.
        val adapter = (list.adapter as HeaderViewListAdapter).wrappedAdapter as ConfigurationListViewAdapter
        // One text per row. A row without a value view yields the string "null", since calling
        // toString on a null text gives that.
        val texts = (0 until adapter.count).map {
            adapter.getView(it, null, list).findViewById<TextView>(R.id.itemConfigurationValue)?.text.toString()
        }
        // zone 1, heating circuits 1 and 2, DHW, separator, solar
        assertEquals(
            listOf("Thermostat", "Direct heating circuit", "Nothing", "Cylinder with one sensor", "Only heating", "No support"),
            texts
        )
        // the separators without a sensor are not offered on this device
        val separator = adapter.getItem(SchemeElement.HYDRAULIC_SEPARATOR.ordinal) as ConfigurationListViewAdapter.Item.ChoiceItem
        // Of the schema's three separator options, ONLY_HEATING_WITH_OUT_SENSOR is not offered.
        assertEquals(listOf("Only heating", "Buffer only heating"), separator.choices)

        // no cylinder, a mixer circuit with pump as circuit 2, and zone 1's terminal unused
        adapter.listener!!.onChoiceChanged(SchemeElement.DHW.ordinal, 0)
        // The zone's choice is passed as ThermostatSetting.UNUSED's ordinal, so here the index
        // follows that enum's order.
        adapter.listener!!.onChoiceChanged(SchemeElement.HEATING_CIRCUIT.ordinal + 4, ThermostatSetting.UNUSED.ordinal)
        // Choice 1 of circuit 2's set {NOTHING, MIXED_CIRCUIT_WITH_PUMP} is the mixed circuit with
        // pump.
        adapter.listener!!.onChoiceChanged(SchemeElement.HEATING_CIRCUIT.ordinal + 1, 1)
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        // Moves Robolectric's clock 2 s forward before the continue click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        // A single idle is enough, because both writes complete synchronously.
        ShadowLooper.idleMainLooper()
        // One configuration write holds all the picks.
        assertEquals(1, written.size)
        assertEquals(DhwCylinderType.NOTHING, written[0].dhwCylinders.first())
        assertEquals(CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_PUMP, written[0].centralHeatingCircuits[1])
        // The separator was left alone, so ONLY_HEATING is written back as the device held it.
        assertEquals(HydraulicSeparatorType.ONLY_HEATING, written[0].hydraulicSeparators.first())
        // The zone is written once, under index 0, as UNUSED.
        assertEquals(listOf(0 to ThermostatSetting.UNUSED), writtenZones)
    }
}
