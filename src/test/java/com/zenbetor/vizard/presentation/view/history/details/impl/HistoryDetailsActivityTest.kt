/*
 * Starts MainActivity with a signed-in user and one report saved straight into the report
 * database, then drives the history from there. It waits for the row showing the serial, taps it,
 * captures the HistoryDetailsActivity intent and builds that activity from it, then checks the
 * rendered HTML against the WebView. It exports a PDF and checks that the upload reached the
 * backend, and finally deletes the report through the history presenter and counts what storage
 * still holds. Both local servers start before each test, with the backend address published as a
 * system property. Work on other threads is awaited through idle, which alternates looper runs
 * with short sleeps.
 */
package com.zenbetor.vizard.presentation.view.history.details.impl

import androidx.work.impl.WorkManagerImpl
import cloud.BackendStandIn
import cloud.IamStandIn
import com.example.CloudSettings
import com.example.keepSignedIn
import com.example.DeviceType2
import com.example.HistoryFragment
import com.example.ReportDataRepository
import com.example.SensorSettings
import com.example.StoredDevice
import com.google.gson.Gson
import com.zenbetor.vizard.data.repository.database.ReportDatabase
import com.zenbetor.vizard.domain.DeviceReport
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * From the app's start: a kept report is listed by the history (ReportListPresenter), and a tap on
 * its row loads it and opens its page (HistoryDetailsActivity) with its values,
 * exported as a PDF file that is uploaded to the backend stand-in, and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryDetailsActivityTest {

    /**
     * The backend gets no projects file, so it starts with no projects, and it gets the IAM server
     * so its user endpoint can resolve bearer tokens.
     */
    private val iam = IamStandIn()
    private val backend = BackendStandIn(null, iam)

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        iam.start()
        // The value that backend.start() returns becomes the backend setting, read through a
        // system property.
        System.setProperty(CloudSettings.BACKEND_SETTING, backend.start())
    }

    @After
    fun tearDown() {
        // The property is cleared before the servers close, so no later test reads a setting for a
        // closed server.
        System.clearProperty(CloudSettings.BACKEND_SETTING)
        backend.close()
        iam.close()
    }

    @Test
    fun keptReportIsOpenedExportedAndDeleted() {
        val context = RuntimeEnvironment.getApplication()
        keepSignedIn(context, iam)
        // The report is saved and the database closed before MainActivity opens, so the history
        // has to read it from storage. blockingFirst waits for the save running on the io
        // scheduler.
        ReportDatabase.open(context, Gson()).apply {
            ReportDataRepository(this).save(DeviceReport.Builder().apply {
                withStartDate(Date(1_700_000_000_000))
                // End minus start is 600,000 ms, a ten-minute run.
                withEndDate(Date(1_700_000_600_000))
                withSerialNumber("7571234567890123")
                withStoredDevice(StoredDevice(deviceType = DeviceType2.VITODENS_200, node = 4))
                // The value 1.46 is expected in the page as "1.5" once rounded to one decimal.
                withWaterPressureSensor(SensorSettings().apply { value = 1.46; errorType = SensorSettings.ErrorType.NO_ERROR })
            }.build().apply { setFillingVentingStatus(true, false, true, true) }).subscribeOn(Schedulers.io()).blockingFirst()
            close()
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val history = HistoryFragment.newInstance(null, false)
        main.replaceFragment(history)
        // idle gives up after about 10 s without failing, so the assertion repeats the check and
        // prints the visible texts if it fails.
        idle { texts(main).contains("7571234567890123") }
        assertTrue(texts(main).toString(), texts(main).contains("7571234567890123"))

        // A tap on the row loads the report (GetReportUseCase) and opens its page (WizardView.showDeviceReport).
        val row = views(main.window.decorView).filterIsInstance<android.widget.TextView>().first { it.text.toString() == "7571234567890123" }
        // Walks from the text view up through its parents to the first one with a click listener,
        // since the listener may sit on the row rather than on the text.
        generateSequence(row as android.view.View) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        val started = mutableListOf<android.content.Intent>()
        idle {
            // generateSequence pulls each started-for-result intent off the shadow until it
            // returns null. Intents gathered in earlier polls stay in started, so none is lost
            // between rounds.
            generateSequence { shadowOf(main).nextStartedActivityForResult?.intent }.forEach(started::add)
            started.any { it.component?.className == HistoryDetailsActivity::class.java.name }
        }
        val opened = started.first { it.component?.className == HistoryDetailsActivity::class.java.name }
        // Robolectric records the start but does not launch the activity, so the page is built
        // here from the captured intent.
        val page = Robolectric.buildActivity(HistoryDetailsActivity::class.java, opened).setup().get()
        assertTrue(page.reportHtml, page.reportHtml.contains("7571234567890123"))
        // its water pressure section: the pressure in bar rounded to one decimal, the venting as the run's check kept it
        assertTrue(page.reportHtml, page.reportHtml.contains("1.5 " + page.getString(com.zenbetor.vizard.presentation.release.R.string.screen_basic_configuration_pressure_unit_bar)))
        assertTrue(page.reportHtml, page.reportHtml.contains(page.getString(com.zenbetor.vizard.presentation.release.R.string.report_venting_interrupted)))
        // The WebView shadow records the last loadDataWithBaseURL call; equality shows the page
        // displays exactly the HTML held in reportHtml.
        assertEquals(page.reportHtml, shadowOf(page.findViewById<android.webkit.WebView>(com.zenbetor.vizard.presentation.release.R.id.report_page)!!).lastLoadDataWithBaseURL.data)

        // Export writes the PDF file and uploads it.
        assertTrue(page.findViewById<android.view.View>(com.zenbetor.vizard.presentation.release.R.id.export_report)!!.performClick())
        val file = page.fileConverter.toFile("7571234567890123.pdf")
        // ISO_8859_1 maps each byte to one char, so the header is compared byte for byte.
        assertTrue(String(file.readBytes(), Charsets.ISO_8859_1).startsWith("%PDF-1.4"))
        // The upload finishes on another thread. BackendStandIn stores a posted report under the
        // filename from its multipart part header, so this polls for that name.
        idle { backend.report("7571234567890123.pdf") != null }
        assertTrue(backend.report("7571234567890123.pdf")!!.contentEquals(file.readBytes()))

        // The history deletes it.
        history.presenter.deleteReport(0)
        idle { !texts(main).contains("7571234567890123") }
        // Reopening the database and counting its rows shows the delete reached storage, not just
        // the visible list.
        assertEquals(0, remaining(context))
    }

    private fun texts(activity: android.app.Activity): List<String> = views(activity.window.decorView)
        .filterIsInstance<android.widget.TextView>().map { it.text.toString() }

    /**
     * Collects visible views depth-first. An invisible group drops its whole subtree, so text on
     * hidden views never matches.
     */
    private fun views(view: android.view.View): List<android.view.View> =
        if (view.visibility != android.view.View.VISIBLE) emptyList()
        else listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun remaining(context: android.content.Context): Int {
        val database = ReportDatabase.open(context, Gson())
        return ReportDataRepository(database).getReportList().subscribeOn(Schedulers.io()).blockingFirst().size
            .also { database.close() }
    }

    /** Runs the main looper until [done] holds (the database and the upload answer on their own threads), or 10 s. */
    private fun idle(done: () -> Boolean) {
        // Up to 200 rounds, each giving the looper 50 ms and then sleeping 50 ms so that other
        // threads can post their results.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(50)
        }
    }
}
