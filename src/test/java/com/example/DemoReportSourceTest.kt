/*
 * Keeps a finished self-test's report and reads it back through use cases that share one
 * DemoReportSource. Each use case runs inline on a trampoline scheduler, so every blocking call
 * returns its result directly. The first test checks that nothing is read before a report is kept
 * and that the kept values come back. The second test saves an SRC Lite configuration in a
 * session, keeps a report, and runs SaveDemoReportUseCase to merge the two. The merged report is
 * read back with the session's voucher code.
 */
package com.example

import android.content.Context
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * The report session that a finished self-test keeps its report in (SendDemoReportUseCase):
 * GetDemoReportUseCase reads the same report back with its values.
 */
@RunWith(RobolectricTestRunner::class)
class DemoReportSourceTest {

    /**
     * The report is kept in this preferences file, serialised with Gson.
     */
    private val source = DemoReportSource(
        RuntimeEnvironment.getApplication().getSharedPreferences("demo_report_session", Context.MODE_PRIVATE), Gson()
    )
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    /**
     * Clears WorkManager's static instance before each test, so no instance is carried over from
     * an earlier one.
     */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun keptReportIsReadBack() {
        val get = GetDemoReportUseCase(source, executor, thread)
        // With nothing kept yet, getOrNull gives null.
        assertNull(get.buildUseCaseObservable(Unit).blockingFirst().getOrNull())

        val report = DeviceReport.Builder().apply {
            // Times in milliseconds; the end comes 600,000 ms (ten minutes) after the start.
            withStartDate(Date(1_700_000_000_000))
            withEndDate(Date(1_700_000_600_000))
            withSerialNumber("7571234567890123")
            withStoredDevice(StoredDevice(deviceType = DeviceType2.VITOCHARGE, softwareVersion = "1.0.2", node = 1))
            withAdditionalInfo("garage")
        }.build()
        // Keeping the report is expected to emit true.
        assertEquals(true, SendDemoReportUseCase(source, executor, thread).buildUseCaseObservable(report).blockingFirst())

        // A new read after keeping returns the report, checked field by field.
        val read = get.buildUseCaseObservable(Unit).blockingFirst().getOrNull()!!
        assertEquals("7571234567890123", read.serialNumber)
        assertEquals(Date(1_700_000_600_000), read.endDate)
        assertEquals(DeviceType2.VITOCHARGE, read.storedDevice.deviceType)
        assertEquals("garage", read.additionalInfo)
    }

    /** A demo run's end: the kept report takes the SRC Lite session's configuration and is kept again. */
    @Test
    fun savedReportTakesTheSrcLiteConfiguration() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("src_lite_session", Context.MODE_PRIVATE)
        // The session repository and its session store share one preferences file.
        val session = SrcliteSessionRepository(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        // The voucher code that is expected in the saved report.
        session.saveSrcLiteConfiguration(SrcLiteConfiguration(voucherCode = "VOUCHER-1"))
        val report = DeviceReport.Builder().apply {
            withStartDate(Date(1_700_000_000_000))
            withEndDate(Date(1_700_000_600_000))
            withSerialNumber("7470042700118108")
            withStoredDevice(StoredDevice(deviceType = DeviceType2.VITODENS_100, softwareVersion = "1.0.2", node = 1))
        }.build()
        // The report has to be kept first, because the save step works on the kept report.
        SendDemoReportUseCase(source, executor, thread).buildUseCaseObservable(report).blockingFirst()

        // A Completable: blockingAwait returns once the merged report has been kept again.
        SaveDemoReportUseCase(source, session, executor, thread).buildUseCaseObservable(Unit).blockingAwait()

        val read = GetDemoReportUseCase(source, executor, thread).buildUseCaseObservable(Unit).blockingFirst().getOrNull()!!
        assertEquals("7470042700118108", read.serialNumber)
        // The voucher comes from the session; the serial number is still the kept report's own.
        assertEquals("VOUCHER-1", read.srcLiteConfiguration?.voucherCode)
    }
}
