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
import java.util.Date

/**
 * A finished report is kept in the report database (schema 43, through RecordDaoImpl), listed,
 * read back with its values, and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class ReportDataRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private val database: ReportDatabase = run {
        GsonConverters.gson = Gson()
        Room.inMemoryDatabaseBuilder(context, ReportDatabase::class.java).allowMainThreadQueries().build()
    }

    private val repository = ReportDataRepository(database)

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
    fun savedReportIsListedReadBackAndDeleted() {
        assertEquals(true, repository.save(report("7571234567890123", 1_700_000_000_000)).blockingFirst())
        repository.save(report("7579999999999999", 1_600_000_000_000)).blockingFirst()

        val list = repository.getReportList().blockingFirst()
        assertEquals(listOf("7579999999999999", "7571234567890123"), list.map { it.getSerialNumber() })
        assertEquals(DeviceType2.VITODENS_200, list[1].getDeviceType())

        val read = repository.getReport(list[1].getBusAddress()).blockingFirst()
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
        assertEquals("7571234567890123", repository.loadDeviceReport().blockingFirst().serialNumber)

        assertTrue(repository.deleteReport(list[1].getBusAddress()).blockingFirst())
        assertEquals(listOf("7579999999999999"), repository.getReportList().blockingFirst().map { it.getSerialNumber() })
    }
}
