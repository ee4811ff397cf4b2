/*
 * Drives the room-function selection view model against an in-memory boiler built as a dynamic
 * proxy, so every feature read and write goes through two mutable fields that the assertions
 * inspect afterwards. The initial fetch publishes a header and then one checkbox per supported
 * function, with the currently activated one ticked. An update moves the tick so that only one box
 * stays selected. The action button writes the pick to the boiler and to the preferences-backed
 * session, then emits the advance action. The use cases finish on worker threads and post back to
 * the main looper, so the test polls and drains that looper.
 */
package com.example

import android.app.Application
import android.content.Context
import android.os.Looper
import com.example.SrcLiteFunctionViewModel.Action
import com.example.SrcLiteFunctionViewModel.Command
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The SRC Lite function selection shows the boiler's room functions and activates the one picked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SrcLiteFunctionViewModelTest {

    /**
     * The repository and its session store share this one preferences file, so the configuration
     * the view model saves is the one the final assertion reads back.
     */
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("srclite_session", Context.MODE_PRIVATE)
    private val session = SrcliteSessionRepository(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))

    /** The boiler: both room functions supported, on/off activated. */
    private var activated = HeatingFeatureSettings().apply {
        // On/off starts as the activated function, which is why the first fetched checkbox is
        // ticked.
        features = EnumSet.of(HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_ON_OFF)
    }
    /**
     * This field is replaced whole by setActivatedFeaturesSrc and starts with no features, so the
     * telemetry assertion sees only what the confirm step wrote.
     */
    private var telemetry = SystemCapabilities()
    /**
     * Calls are dispatched by method name, and any method not listed throws
     * UnsupportedOperationException, so touching another repository call fails the test. Reads use
     * fromCallable, so they return the field's value at subscription time rather than at proxy
     * creation.
     */
    private val boiler = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getSupportedFeatures2" -> Observable.just(OptionalValue.of(HeatingFeatureSettings().apply {
                // Both functions are reported as supported, which yields the two checkboxes after
                // the header.
                features = EnumSet.of(HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_MODULATION, HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_ON_OFF)
            }))
            "getFeatureSettings" -> Observable.fromCallable { activated }
            "setFeatureSettings" -> Completable.fromAction { activated = args[0] as HeatingFeatureSettings }
            "getActivatedFeaturesSrc" -> Observable.fromCallable { telemetry }
            "setActivatedFeaturesSrc" -> Completable.fromAction { telemetry = args[0] as SystemCapabilities }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    /**
     * Commissioning setup always emits true, so it never holds up the confirm step.
     */
    private val setUp = object : ConfigureSrcFunctionAndCommissioning {
        override fun execute(params: ConfigureSrcFunctionAndCommissioning.Params) = Observable.just(true)
    }

    @Test
    fun theActivatedFunctionIsShownAndThePickedOneIsActivatedOnTheBoiler() {
        val viewModel = SrcLiteFunctionViewModel(
            SrcLiteFeaturesUseCase(boiler, JobExecutor(), UiThread()),
            SrcLiteUseCase(DeviceType2.VITODENS_100, boiler, session, setUp, JobExecutor(), UiThread()),
            DeviceType.HMUMASTER
        )
        var items = emptyList<SrcLiteFunctionItem>()
        val actions = mutableListOf<Action>()
        // Both subscriptions are made before any command is dispatched, so no emission is missed.
        viewModel.items.subscribe { items = it }
        viewModel.actions.subscribe { actions += it }

        viewModel.dispatchCommand(Command.InitialDataFetch)
        await { items.isNotEmpty() }
        assertTrue(items[0] is SrcLiteFunctionItem.Header)
        val onOff = SrcLiteFunctionItem.CheckBox(DeltaTemperatureFeature.DELTA_TEMPERATURE_ROOM_ON_OFF, true)
        val modulation = SrcLiteFunctionItem.CheckBox(DeltaTemperatureFeature.DELTA_TEMPERATURE_MODULATION, false)
        assertEquals(listOf(onOff, modulation), items.drop(1))

        // No await follows this command, so the test relies on the update being published before
        // dispatchCommand returns. Ticking modulation unticks on/off.
        viewModel.dispatchCommand(Command.Update(modulation, true))
        assertEquals(listOf(onOff.copy(isSelected = false), modulation.copy(isSelected = true)), items.drop(1))

        viewModel.dispatchCommand(Command.ActionButtonClick)
        await { actions.isNotEmpty() }
        assertEquals(listOf(Action.AdvanceScreen(DeviceType.HMUMASTER)), actions)
        // The boiler now holds modulation alone: on/off was replaced, not kept beside it.
        assertEquals(setOf(HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_MODULATION), activated.features)
        assertEquals(setOf(SystemCapabilities.Feature.SMART_ROOM_CONTROL_APARTMENT_ONE), telemetry.features)
        assertEquals(listOf(SystemCapabilities.Feature.DELTA_TEMPERATURE_ROOM_MODULATION), session.getSrcLiteConfiguration()!!.activatedFeatures)
    }

    /**
     * Polls for up to 10 s. Each round drains queued main-looper tasks, where results are
     * delivered, and then sleeps 20 ms to let the worker threads progress. On timeout it returns
     * without failing and leaves the next assertion to fail.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
