/*
 * Exercises the report use cases and ReportListPresenter against an in-memory ReportDatabase
 * through ReportDataRepository. Every emitted value, error or presenter callback goes into one
 * blocking queue, and the test takes them out in order with a 10 s limit each. One test adds a
 * finished registration to the latest report; the other lists, opens and deletes saved reports.
 */
package com.example

import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.zenbetor.vizard.data.repository.database.ReportDatabase
import com.zenbetor.vizard.domain.DeviceReport
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A finished report is kept in the report database (schema 43, through RecordDaoImpl) by
 * DeviceReportSaveUseCase; the history (ReportListPresenter) lists it, opens it with its values
 * and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class ReportHistoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The Gson of GsonConverters is set before Room builds the database, so it is in place before
     * any row is written or read. Main-thread queries are allowed because the test runs on
     * Robolectric's main thread, where Room would otherwise refuse them.
     */
    private val database: ReportDatabase = run {
        GsonConverters.gson = Gson()
        Room.inMemoryDatabaseBuilder(context, ReportDatabase::class.java).allowMainThreadQueries().build()
    }

    private val repository = ReportDataRepository(database)
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    private val save = DeviceReportSaveUseCase(repository, executor, thread)
    private val latest = DeviceReportUseCase(repository, executor, thread)
    private val presenter = ReportListPresenter(
        GetReportListUseCase(repository, executor, thread),
        DeleteReportUseCase(repository, executor, thread),
        GetReportUseCase(repository, executor, thread)
    )

    /** What the presenter shows, in turn (Room answers its queries on its own thread). */
    private val shown = LinkedBlockingQueue<Any>()

    /**
     * Waits up to 10 s for the next queued value. On timeout, poll returns null and the cast lets
     * it through, so the following assertion fails.
     */
    private fun <T> next(): T {
        @Suppress("UNCHECKED_CAST")
        return shown.poll(10, TimeUnit.SECONDS) as T
    }

    /** The first value the use case hands on. */
    private fun <T, P> UseCase<T, P>.run(parameter: P): T {
        // Errors go into the same queue as values, so a failing use case hands its Throwable to
        // the assertion instead of leaving next to wait out its 10 s.
        execute(parameter, onError = { shown.add(it) }, onNext = { shown.add(it as Any) })
        return next()
    }

    /** Each test starts the app anew in this JVM, whose WorkManager stays initialized. */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @After
    fun close() = database.close()

    /**
     * The report's start is one hour (3 600 000 ms) before its end, and each section has a value
     * that the second test reads back.
     */
    private fun report(serial: String, end: Long): DeviceReport = DeviceReport.Builder().apply {
        withStartDate(Date(end - 3_600_000))
        withEndDate(Date(end))
        withSerialNumber(serial)
        withStoredDevice(StoredDevice(deviceType = DeviceType2.VITODENS_200, softwareVersion = "1.2.3", node = 4))
        withBasicConfiguration(BasicConfiguration().apply {
            controlType = RegulationMode.values().last()
            settings = DisplaySettings().apply { unitSystem = TemperatureUnit.IMPERIAL }
        })
        withWaterPressureSensor(SensorSettings().apply { value = 1.7; circulationFeedIn = false })
        withGenericDigitalInputConfigurations(listOf(DigitalInput(DigitalInput.DigitalInputFunction.EXTERNAL_LOCKED, 1)))
        withAdditionalInfo("boiler room")
    }.build()

    /** A finished installation registration lands in the report that ended last, kept under its id. */
    @Test
    fun registrationIsAddedToTheLastReport() {
        save.run(report("7571234567890123", 1_700_000_000_000))
        val session = InstallationSessionRepository(
            context.getSharedPreferences("installation_registration_session", Context.MODE_PRIVATE), Gson(),
            SharedPreferencesSessionStore(context.getSharedPreferences("installation_registration_wizard", Context.MODE_PRIVATE), Gson())
        )
        session.saveInstallationRegistrationConfiguration(InstallationRegistrationConfiguration(gatewaySerial = "7637415000000001"))

        // The update answers true and the list still holds one report, so the registration went
        // into the saved report rather than adding a new one.
        assertEquals(true, UpdateReportAfterRegistrationUseCase(repository, session, executor, thread).run(Unit))
        assertEquals(1, GetReportListUseCase(repository, executor, thread).run(Unit).size)
        assertEquals("7637415000000001", latest.run(Unit).installationRegistrationConfiguration?.gatewaySerial)
    }

    @Test
    fun savedReportIsListedOpenedAndDeleted() {
        // The second report ends earlier, at 1 600 000 000 000 ms against 1 700 000 000 000 ms.
        // This sets the order of the list and decides which report latest returns.
        assertEquals(true, save.run(report("7571234567890123", 1_700_000_000_000)))
        save.run(report("7579999999999999", 1_600_000_000_000))
        // Only the list (as serial numbers), an opened report and a removed position are queued;
        // the other callbacks do nothing, so the queue holds just what the test reads.
        presenter.attachView(object : DeviceReportView {
            override fun showDeviceList(reports: List<DeviceInfo>) { shown.add(reports.map { it.getSerialNumber() }) }
            override fun showSelectedIndex(index: Int) = Unit
            override fun showDeviceReport(report: DeviceReport) { shown.add(report) }
            override fun removeItem(position: Int) { shown.add(position) }
            override fun setLoading(isLoading: Boolean) = Unit
            override fun onPrevious() = Unit
        })

        presenter.onStart()
        // The report that ended earlier is listed first, so index 1 below is the later one.
        assertEquals(listOf("7579999999999999", "7571234567890123"), next<List<String>>())

        presenter.loadReportDetails(1)
        val read = next<DeviceReport>()
        assertEquals("7571234567890123", read.serialNumber)
        assertEquals("boiler room", read.additionalInfo)
        assertEquals(Date(1_700_000_000_000), read.endDate)
        assertEquals(DeviceType2.VITODENS_200, read.storedDevice.deviceType)
        assertEquals("1.2.3", read.storedDevice.softwareVersion)
        assertEquals(4, read.storedDevice.node)
        assertEquals(RegulationMode.values().last(), read.basicConfiguration?.controlType)
        assertEquals(TemperatureUnit.IMPERIAL, read.basicConfiguration?.settings?.unitSystem)
        assertEquals(1.7, read.waterPressureSensor!!.value, 0.0)
        assertEquals(false, read.waterPressureSensor!!.circulationFeedIn)
        assertEquals(DigitalInput.DigitalInputFunction.EXTERNAL_LOCKED, read.genericDigitalInputConfigurations!!.single().configuration)
        // The report the wizard reads back is the one that ended last.
        assertEquals("7571234567890123", latest.run(Unit).serialNumber)

        // Deleting index 1 removes the later report. removeItem reports position 1, and a fresh
        // load lists only the earlier report.
        presenter.deleteReport(1)
        assertEquals(1, next<Int>())
        presenter.loadReports()
        assertEquals(listOf("7579999999999999"), next<List<String>>())
    }
}
