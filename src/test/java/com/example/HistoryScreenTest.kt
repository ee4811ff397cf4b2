/*
 * Exercises the report history in two ways. The first test writes a report into the report
 * database, closes it, starts the main activity, shows the history fragment and polls the view
 * tree until the report's texts appear. It then raises the delete confirmation through the
 * presenter, confirms, waits for the empty-list text and reopens the database to check that no
 * report is left. The second test builds a bare SafeRecyclerView whose data shrinks before its
 * adapter is told, and checks that the layout pass after the notified removal shows two rows.
 */
package com.example

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.data.repository.database.ReportDatabase
import com.zenbetor.vizard.domain.DeviceReport
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import com.zenbetor.vizard.presentation.view.component.SafeRecyclerView
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * From the app's start: the history (HistoryFragment with the app's own ReportListPresenter and
 * report database) lists a kept report and deletes it after the confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryScreenTest {

    /**
     * Clears any WorkManager instance kept from an earlier test, so this test's application starts
     * without it.
     */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun keptReportIsListedAndDeleted() {
        val context = RuntimeEnvironment.getApplication()
        // blockingFirst waits for the save on the io thread, and the database is closed afterwards
        // so the activity opens its own connection.
        ReportDatabase.open(context, Gson()).apply {
            ReportDataRepository(this).save(DeviceReport.Builder().apply {
                // The end date is 600,000 ms after the start, a run of ten minutes.
                withStartDate(Date(1_700_000_000_000))
                withEndDate(Date(1_700_000_600_000))
                withSerialNumber("7571234567890123")
                withStoredDevice(StoredDevice(deviceType = DeviceType2.VITODENS_200, softwareVersion = "1.2.3", node = 4))
            }.build()).subscribeOn(Schedulers.io()).blockingFirst()
            close()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val history = HistoryFragment.newInstance(null, false)
        activity.replaceFragment(history)

        // Polls until the serial number is shown, since the list is filled from the database's
        // thread.
        val listed = texts(activity.window.decorView) { it.contains("7571234567890123") }
        assertTrue(listed.toString(), listed.containsAll(listOf("Reports", "Vitodens 200", "7571234567890123")))

        // A swipe asks first; "Yes" deletes the report and the empty list says so.
        history.presenter.openReport(0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // performClick returns true only when a listener handled the click.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick())
        val emptied = texts(activity.window.decorView) { it.contains("No reports yet") }
        assertFalse(emptied.contains("7571234567890123"))
        assertTrue(emptied.toString(), emptied.contains("No reports yet"))
        // Reopening the database checks that the deletion was stored, not just dropped from the
        // list.
        val left = ReportDatabase.open(context, Gson())
        assertEquals(0, ReportDataRepository(left).getReportList().subscribeOn(Schedulers.io()).blockingFirst().size)
        left.close()
    }

    @Test
    fun listTakesTheRemovalAfterAPassOverLostRows() {
        val context = RuntimeEnvironment.getApplication()
        val rows = mutableListOf("first", "second", "third")
        var count = 3
        val list = SafeRecyclerView(context)
        list.layoutManager = SafeRecyclerView.SafeLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) { (holder.itemView as TextView).text = rows[position] }
            override fun getItemCount() = count
        }
        // The last row is gone before the list is told: that pass throws partway through.
        rows.removeAt(2)
        // The count still says 3 while rows holds 2, so binding position 2 throws; the test relies
        // on SafeRecyclerView and its layout manager absorbing that pass, since an escaping
        // exception would fail it.
        layOut(list)
        // Count and data agree again before the removal is notified.
        count = 2
        list.adapter!!.notifyItemRemoved(2)
        layOut(list)
        // Two children means both remaining rows were bound in the pass after the failed one.
        assertEquals(2, list.childCount)
    }

    private fun layOut(list: View) {
        // Exact 400 by 800 specs give the list a fixed size without any parent.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 800)
    }

    /** The texts on the screen once [shown] holds for them (the database answers on its own thread), or after 10 s. */
    private fun texts(root: View, shown: (List<String>) -> Boolean): List<String> {
        var texts = emptyList<String>()
        // Up to 200 rounds, each of 50 ms of looper time plus 50 ms of real sleep, about 10 s in
        // all; the sleep lets the database's thread post its result.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            texts = views(root).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }
            // Stops as soon as the predicate holds; otherwise the last texts read are returned, so
            // the caller's assertion message shows them.
            if (shown(texts)) break
            Thread.sleep(50)
        }
        return texts
    }

    /**
     * Collects the visible view tree depth first; a view that is not VISIBLE hides its whole
     * subtree, so hidden rows never count.
     */
    private fun views(view: View): List<View> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
