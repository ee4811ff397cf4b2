package com.example

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * A screen's read still in flight when the screen goes ([BasePresenterFragment.onDestroyView]) ends with it,
 * and never reaches the screen that is gone.
 */
@RunWith(RobolectricTestRunner::class)
class PresenterRunsEndWithViewTest {
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    private var unitsReadEnded = false

    /** The circuit's values answer at once; the units read stays in flight until disposed. */
    private val hmu = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getMixerCircuitCentralHeatingCurve" -> Observable.just(ValueRange(args[0] as Int).apply { factor = 1.4; lowerBound = 0 })
            "getCircuitValue" -> Observable.just(ExtendedZoneSettings(args[0] as Int).apply { nominal = 20 })
            "getMixerCircuitFlowTemperatureLimit" -> Observable.just(MinMaxLimit(args[0] as Int).apply { min = 20; max = 75 })
            "getCircuitName" -> Observable.just("Circuit")
            "getTimeScheduleAt" -> Observable.just(TimeSchedule())
            "getUnitsAndFormats" -> Observable.never<DisplaySettings>().doOnDispose { unitsReadEnded = true }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    @Test
    fun theReadInFlightEndsWhenTheScreenGoes() {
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
        assertFalse("the units read is in flight", unitsReadEnded)

        host.supportFragmentManager.beginTransaction().remove(screen).commitNow()
        ShadowLooper.idleMainLooper()
        assertTrue("the units read ended with the screen's view", unitsReadEnded)
    }
}
