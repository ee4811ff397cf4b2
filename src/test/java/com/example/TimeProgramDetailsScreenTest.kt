/*
 * Checks that editing a slot's end on the time program details screen and then pressing continue
 * stores the edited day in a LocalTimeScheduleStore. The executor runs commands inline and the
 * scheduler is trampoline, so every use case finishes on the calling thread and only the main
 * looper needs idling. The test calls the list adapter's listener directly instead of going
 * through a time picker, then reads the day back from the store.
 */
package com.example

import android.view.ViewGroup
import io.reactivex.schedulers.Schedulers
import com.zenbetor.vizard.presentation.release.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A slot's end is moved; continue keeps the day with the new end in the app's time program. */
@RunWith(RobolectricTestRunner::class)
class TimeProgramDetailsScreenTest {
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    @Test
    fun theMovedSlotIsKeptInTheTimeProgram() {
        // The store starts with an empty TimeSchedule, so the saved day can only come from the
        // screen.
        val store = LocalTimeScheduleStore().apply { schedule = TimeSchedule() }
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        host.inject = {
            (it as TimeProgramDetailsFragment).presenter = ScheduleEditorPresenter(
                SaveLocalTimeScheduleUseCase(store, executor, thread),
                GetLocalTimeScheduleUseCase(store, executor, thread),
                host
            )
        }
        val monday = TimeScheduleDay(TimeScheduleDay.ScheduleType.HEATING_CIRCUIT, 0).apply {
            // One slot from 06:00 to 08:00 at NORMAL.
            entries = listOf(ScheduledLevel(Time(6, 0, 0), Time(8, 0, 0), level = ScheduledLevel.Level2.NORMAL))
        }
        val screen = TimeProgramDetailsFragment.newInstance(0, monday, 0, TimeSchedule.GroupingType.ALL_SEPARATE, true)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()

        val list = screen.requireView().findViewById<android.widget.ListView>(R.id.listView)!!
        // The ListView has header views, so its adapter is a HeaderViewListAdapter that must be
        // unwrapped to reach the screen's own adapter.
        val adapter = (list.adapter as android.widget.HeaderViewListAdapter).wrappedAdapter as ConfigurationListViewAdapter
        // The END_TIME field's ordinal is passed as the row, as if 09:30 had been picked for the
        // slot's end.
        adapter.listener!!.onDateChanged(ScheduleEditorPresenter.ScheduleField.END_TIME.ordinal, Time(9, 30, 0).toDate())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The bottom sheet's second child is clicked two seconds of looper time after the edit.
        screen.requireView().findViewById<ViewGroup>(R.id.bottomSheet)!!.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()

        val kept = store.schedule!!.days[0].entries
        // There is still one slot: its start stays at 06:00 and only its end has moved to 09:30.
        assertEquals(listOf(Time(6, 0, 0) to Time(9, 30, 0)), kept.map { it.startTime to it.endTime })
    }
}
