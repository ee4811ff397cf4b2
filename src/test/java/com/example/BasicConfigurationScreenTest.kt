/*
 * Hosts BasicConfigurationFragment in ScreenHostActivity with a hand-built presenter whose use
 * cases run synchronously. The executor runs each command on the calling thread, and results come
 * back on the trampoline scheduler. One proxy, boiler, serves as both the HMU and the common
 * communication repository. It answers each getter with a fixed value and records exhaust pipe
 * length writes in written. fake builds other repositories that answer by method name alone. The
 * test reads the list's value texts, then sends a pipe length of 25 through the adapter's listener
 * and expects 20 to be written and shown.
 */
package com.example

import android.widget.ListView
import android.widget.TextView
import com.example.BasicConfigurationPresenter.ConfigurationItem
import com.example.ExhaustPipeLength.ExhaustPipeType
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.basicConfiguration.impl.BasicConfigurationFragment
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * A boiler's basic configuration: the screen reads the device's settings and shows them, and an
 * edited exhaust pipe length is written back, held within the range of the pipe's type.
 */
@RunWith(RobolectricTestRunner::class)
class BasicConfigurationScreenTest {
    /**
     * Runs each command at once on the caller's thread, so no worker thread is involved and the
     * test needs no polling.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /**
     * Trampoline runs results on the current thread instead of posting them to a looper.
     */
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Collects each setExhaustPipeLength call as a pipe type and value pair, in call order.
     */
    private val written = mutableListOf<Pair<ExhaustPipeType, Int>>()

    /** A Vitodens 050 on the device's values; exhaust pipe writes land in [written], other writes succeed. */
    private val boiler = Proxy.newProxyInstance(
        HmuCommunicationRepository::class.java.classLoader,
        arrayOf(HmuCommunicationRepository::class.java, CommonCommunicationRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getInstallationWizardInProgress" -> Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
            "getDevice" -> Observable.just(DeviceRelease.NoRelease)
            "getHydraulicConfiguration" -> Observable.just(HydraulicSystemConfig2().apply { heatEngines = emptyList() })
            "getRegulationMode" -> Observable.just(Wrapper(RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED))
            "getUnitsAndFormats" -> Observable.just(DisplaySettings())
            "getLanguage" -> Observable.just(Language.ENGLISH)
            "getSupportedFeatures2", "getUltraLowNitroOxideStatus", "getDaylightSavingTimeActive",
            "getGasAirRatioSystemWithMassFlowSensor" -> Observable.just(NoneOption)
            "getGasType" -> Observable.just(Wrapper(GasType.E_GAS))
            "getObjectDetails" -> Observable.just(HmuCommunicationParameter().apply { value = 500 })
            "getDeviceTime", "getTime" -> Observable.just(Time(10, 30, 0))
            "getDate" -> Observable.just(DateSetting(1, 3, 2026))
            "getExhaustPipeType" -> Observable.just(Wrapper(ExhaustPipeSystem.SINGLE_SYSTEM))
            "getExhaustPipeLength" -> Observable.just(Wrapper(ExhaustPipe().apply {
                // The 60 mm indoor air intake type with value 10 gives the starting value shown as
                // 10 m, and the later write is checked against the same type.
                length = ExhaustPipeType.SIXTY_MILLIMETER_INDOOR_AIR_INTAKE; value = 10
            }))
            "setExhaustPipeLength" -> Completable.fromAction { (args[0] as ExhaustPipe).let { written += it.length to it.value } }
            else -> if (method.name.startsWith("set")) Completable.complete() else throw UnsupportedOperationException(method.name)
        }
    }

    /**
     * Each call is answered from its method name alone, and arguments are ignored; each use lists
     * the names it supports and throws UnsupportedOperationException for the rest.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?) =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Returns one text per adapter row; a row without an itemConfigurationValue view gives the
     * string "null", because toString is called on a null text.
     */
    private fun ListView.texts() = (0 until adapter.count).map {
        adapter.getView(it, null, this).findViewById<TextView>(R.id.itemConfigurationValue)?.text.toString()
    }

    @Test
    fun theSettingsAreShownAndAnEditedPipeLengthIsWrittenWithinItsRange() {
        // Both casts hit the same proxy, since it implements both interfaces.
        val hmu = boiler as HmuCommunicationRepository
        val common = boiler as CommonCommunicationRepository
        // Only getAdditionalInfo is answered; any other call on this session fake throws.
        val session = fake<CommissioningSessionRepository> { if (it == "getAdditionalInfo") "" else throw UnsupportedOperationException(it) }
        // Answers no call at all; each call throws with the method's name.
        val settings = fake<GlobalSettingsRepository> { throw UnsupportedOperationException(it) }
        // getName answers null, so no stored name is available; any other call throws.
        val countryStore = fake<ConfigurationStore> { if (it == "getName") null else throw UnsupportedOperationException(it) }
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // The presenter is handed over through the host's inject hook, which is set before the
        // fragment is added below.
        host.inject = {
            (it as BasicConfigurationFragment).presenter = BasicConfigurationPresenter(
                host, DeviceType2.VITODENS_050,
                GetDeviceAndHeatingTypeUseCase(hmu, DeviceType2.VITODENS_050, executor, thread),
                LoadBasicConfigurationUseCase(executor, thread, hmu, GetVitodens200NABasicConfigurationUseCase(hmu)),
                SaveDeviceTimeUseCase(common, executor, thread),
                { SaveBuildingTypeUseCase(hmu, executor, thread) },
                SaveLanguageUseCase(common, executor, thread),
                SaveUnitsAndFormatsUseCase(common, executor, thread),
                SaveDeviceDateUseCase(common, executor, thread),
                GetInstallationWizardInProgressUseCase(common, executor, thread),
                GetDeviceDateAndTimeUseCase(common, executor, thread),
                { SaveGasTypeUseCase(hmu, executor, thread) },
                { SaveRegulationModeUseCase(hmu, executor, thread) },
                { SaveExhaustPipeTypeUseCase(hmu, executor, thread) },
                { SaveExhaustPipeLengthUseCase(hmu, executor, thread) },
                SaveDaylightSavingTimeActiveUseCase(common, executor, thread),
                { SaveIncreasedReturnTemperatureSetpointUseCase(hmu, executor, thread) },
                { SaveServiceEngineerUseCase(hmu, executor, thread) },
                ContractorFetchUseCase(settings, executor, thread),
                AdditionalInfoUseCase(session, executor, thread),
                SaveAdditionalInfoUseCase(session, executor, thread),
                { SaveUltraLowNitroOxideStatusActiveUseCase(hmu, executor, thread) },
                { SaveInstallationAltitudeUseCase(hmu, executor, thread) },
                { SaveCountryUseCase(hmu, executor, thread) },
                countryStore,
                SaveUniversalTimeCoordinatedOffsetUseCase(hmu, executor, thread)
            )
        }
        val screen = BasicConfigurationFragment.newInstance(1, 5)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Idling the main looper lets the loaded settings reach the list before its texts are
        // read.
        ShadowLooper.idleMainLooper()
        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        val shown = list.texts()
        // containsAll ignores order and extra rows; on failure, the message lists every text
        // shown.
        assertTrue(shown.toString(), shown.containsAll(listOf(
            "Outside sensor controlled", "Basic configuration gas type e", "Basic configuration exhaust pipe type single",
            "60 mm indoor air intake", "10 m", "500 m"
        )))

        // a 60 mm pipe of a Vitodens 050 reaches 20 m at most
        (list.adapter as ConfigurationListViewAdapter).listener!!.onNumberChanged(ConfigurationItem.EXHAUST_PIPE_LENGTH_VALUE.ordinal, 25)
        // Runs the main-looper work the change posted before written and the list are checked.
        ShadowLooper.idleMainLooper()
        // The requested 25 is written as 20, and exactly one write is expected.
        assertEquals(listOf(ExhaustPipeType.SIXTY_MILLIMETER_INDOOR_AIR_INTAKE to 20), written)
        // The list shows the capped 20 m rather than the requested 25.
        assertTrue(list.texts().contains("20 m"))
    }
}
