package com.example

import io.reactivex.Observable
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * A screen's read still in flight when the screen goes ([BasePresenterFragment.onDestroyView]) ends with it,
 * and never reaches the screen that is gone.
 */
@RunWith(RobolectricTestRunner::class)
class PresenterRunsEndWithViewTest {
    private var unitsReadEnded = false

    /** The circuit's values answer at once; the units read stays in flight until disposed. */
    private val hmu = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getUnitsAndFormats" -> Observable.never<DisplaySettings>().doOnDispose { unitsReadEnded = true }
            else -> heatCurveReads(method.name, args)
        }
    } as HmuCommunicationRepository

    @Test
    fun theReadInFlightEndsWhenTheScreenGoes() {
        val screen = hostHeatCurveScreen(hmu)
        assertFalse("the units read is in flight", unitsReadEnded)

        screen.parentFragmentManager.beginTransaction().remove(screen).commitNow()
        ShadowLooper.idleMainLooper()
        assertTrue("the units read ended with the screen's view", unitsReadEnded)
    }
}
