package com.example

import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.zenbetor.vizard.data.repository.database.ReportDatabase
import com.zenbetor.vizard.domain.DeviceReport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * DeviceReportSaveUseCase; the history's use cases list it, open it with its values and delete it.
 */
@RunWith(RobolectricTestRunner::class)
class ReportHistoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private val database: ReportDatabase = run {
        GsonConverters.gson = Gson()
        Room.inMemoryDatabaseBuilder(context, ReportDatabase::class.java).allowMainThreadQueries().build()
    }

    private val repository = ReportDataRepository(database)
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    private val save = DeviceReportSaveUseCase(repository, executor, thread)
    private val latest = DeviceReportUseCase(repository, executor, thread)
    private val list = GetReportListUseCase(repository, executor, thread)
    private val open = GetReportUseCase(repository, executor, thread)
    private val delete = DeleteReportUseCase(repository, executor, thread)

    /** The first value the use case hands on (Room answers its queries on its own thread). */
    private fun <T, P> UseCase<T, P>.run(parameter: P): T {
        val result = LinkedBlockingQueue<Result<T>>()
        execute(parameter, onError = { result.add(Result.failure(it)) }, onNext = { result.add(Result.success(it)) })
        return result.poll(10, TimeUnit.SECONDS)!!.getOrThrow()
    }

    @After
    fun close() = database.close()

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

    @Test
    fun savedReportIsListedOpenedAndDeleted() {
        assertEquals(true, save.run(report("7571234567890123", 1_700_000_000_000)))
        save.run(report("7579999999999999", 1_600_000_000_000))

        val reports = list.run(Unit)
        assertEquals(listOf("7579999999999999", "7571234567890123"), reports.map { it.getSerialNumber() })
        assertEquals(DeviceType2.VITODENS_200, reports[1].getDeviceType())

        val read = open.run(reports[1].getBusAddress())
        assertEquals("boiler room", read.additionalInfo)
        assertEquals(Date(1_700_000_000_000), read.endDate)
        assertEquals("1.2.3", read.storedDevice.softwareVersion)
        assertEquals(4, read.storedDevice.node)
        assertEquals(RegulationMode.values().last(), read.basicConfiguration?.controlType)
        assertEquals(TemperatureUnit.IMPERIAL, read.basicConfiguration?.settings?.unitSystem)
        assertEquals(1.7, read.waterPressureSensor!!.value, 0.0)
        assertEquals(false, read.waterPressureSensor!!.circulationFeedIn)
        assertEquals(DigitalInput.DigitalInputFunction.EXTERNAL_LOCKED, read.genericDigitalInputConfigurations!!.single().configuration)
        // The latest report is the one that ended last.
        assertEquals("7571234567890123", latest.run(Unit).serialNumber)

        assertTrue(delete.run(reports[1]))
        assertEquals(listOf("7579999999999999"), list.run(Unit).map { it.getSerialNumber() })
    }
}
