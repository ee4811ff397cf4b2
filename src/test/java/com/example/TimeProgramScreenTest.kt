/*
 * Loads the device's weekly time program through a proxied HmuCommunicationRepository and checks
 * that the screen shows one row per day. It then presses continue and expects every day to be
 * written back. The proxy answers only the three calls the screen makes and throws for any other,
 * so an unexpected repository call fails the test. Writes are recorded in order in written, and
 * the inline executor and trampoline scheduler keep all use case work on the calling thread.
 */
package com.example

import android.view.ViewGroup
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
import java.util.concurrent.TimeUnit

/** The device's time program is listed per day; continue writes its days back to the device. */
@RunWith(RobolectricTestRunner::class)
class TimeProgramScreenTest {
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Days passed to setTimeScheduleDay, in call order; Completable.fromAction adds a day only
     * when the returned Completable is subscribed, so a write that is built but never run is not
     * counted.
     */
    private val written = mutableListOf<TimeScheduleDay>()

    private val device = TimeSchedule().apply {
        // Day 0 gets circuit index 1 and one slot, so its write can be checked for that same slot.
        days[0].heatingCircuitIndex = 1
        days[0].entries = listOf(ScheduledLevel(Time(6, 0, 0), Time(8, 0, 0), level = ScheduledLevel.Level2.NORMAL))
    }
    private val hmu = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader,
        arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getTimeSchedule" -> Observable.just(device)
            "getUnitsAndFormats" -> Observable.just(DisplaySettings())
            "setTimeScheduleDay" -> Completable.fromAction { written.add(args[0] as TimeScheduleDay) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    @Test
    fun theDevicesProgramIsListedAndWrittenBackOnContinue() {
        // The store starts empty, so the schedule reaches the screen through the hmu proxy given
        // to the get use case.
        val store = LocalTimeScheduleStore()
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        host.inject = {
            (it as TimeProgramFragment).presenter = TimeProgramPresenter(
                DeviceType2.NOTHING,
                GetLocalTimeScheduleUseCase(store, executor, thread, hmu),
                SaveTimeScheduleUseCase(hmu, executor, thread),
                SaveTimeProgramDisplayTypeOrdinalUseCase(store, executor, thread),
                GetTimeProgramDisplayTypeOrdinalUseCase(store, executor, thread),
                SaveLocalTimeScheduleUseCase(store, executor, thread),
                GetUnitsAndFormatsUseCase(hmu, executor, thread),
                GetHydraulicConfigurationUseCase(hmu, executor, thread)
            )
        }
        val screen = TimeProgramFragment.newInstance(0, 0)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        // Seven rows, one per day of the device's program.
        assertEquals(7, screen.requireView().findViewById<ViewGroup>(R.id.scheduleDetailsContent)!!.childCount)

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        screen.requireView().findViewById<ViewGroup>(R.id.bottomSheet)!!.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        // One write per day, for days 0 to 6 in that order.
        assertEquals((0..6).toList(), written.map { it.day })
        // Day 0 goes back with its 06:00 to 08:00 slot unchanged.
        assertEquals(listOf(Time(6, 0, 0) to Time(8, 0, 0)), written[0].entries.map { it.startTime to it.endTime })
    }
}
