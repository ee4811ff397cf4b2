/*
 * Runs the spare-part calibration screen in ScreenHostActivity with a presenter built over a proxy
 * OTX repository. The proxy's link query returns a fixed link name, and each sequence run is
 * recorded as text. The test lets the main looper run two seconds of posted work, then checks two
 * things: exactly one sequence ran, with that link as its channel argument, and the fragment's
 * wizardScreen changed.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The spare part's calibration: once the screen's animation has run, the spare part's parameter
 * sequence runs over the main ECU's link, and its end turns the screen into the completed one.
 */
@RunWith(RobolectricTestRunner::class)
class SparePartCalibrationScreenTest {
    /**
     * Runs each command inline on the calling thread, and trampoline keeps results on that thread
     * too.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * One entry per runSequence call: first and second argument joined by a slash, then the third
     * argument's pairs as a list.
     */
    private val runs = mutableListOf<String>()

    /**
     * Any method other than the two answered throws, so an extra call fails the test.
     */
    private val otx = Proxy.newProxyInstance(OtxCommunicationRepository::class.java.classLoader, arrayOf(OtxCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getVciIds" -> Single.just("EV_BCU_link")
            "runSequence" -> Observable.just(mapOf<String, Any>("result" to true)).also {
                // The entry is added when runSequence is called, before its Observable is
                // subscribed; the unchecked cast reads args[2] as an array of string pairs.
                @Suppress("UNCHECKED_CAST")
                runs.add("${args[0]}/${args[1]} ${(args[2] as Array<Pair<String, String>>).toList()}")
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as OtxCommunicationRepository

    @Test
    fun theSparePartsSequenceRunsAndCompletesTheScreen() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // Set before the fragment is added, so the hook can hand it the presenter; the cast fails
        // for any other fragment type.
        host.inject = {
            (it as SparePartCalibrationFragment).presenter = SparePartCalibrationPresenter(
                SparePartCalibrationUseCase(otx, SparePart.BCU_VITODENS200, executor, thread)
            )
        }
        val screen = SparePartCalibrationFragment.newInstance(0, 1)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Advances the main looper two seconds so work delayed behind the animation runs; the
        // following idle runs whatever that work posted.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()

        // The channel pair carries the value getVciIds returned, so the link reached the
        // sequence's arguments.
        assertEquals(listOf("com.b2b.AutoFlashMain/AutoParameterFlashing_BCU [(curComChannel_BCU, EV_BCU_link)]"), runs)
        assertEquals(WizardScreen.SPARE_PART_CALIBRATION_COMPLETED, screen.wizardScreen)
    }
}
