/*
 * Fills a device on loopback with a bus identification, a serial number under the VinConfiguration
 * address and an inverter self-test result. It then connects a PowerGridDeviceRepository to it and
 * gives the session a stored VITOCHARGE device. GenerateDeviceReportUseCase reads the report
 * through DeviceReportLoader. DeviceReportSaveUseCase stores it in an in-memory Room database. The
 * list and detail use cases read it back: the single listed report's bus address is the key to its
 * detail, whose fields must match what was put on the device and in the session.
 */
package com.example

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vizard.data.repository.database.ReportDatabase
import com.zenbetor.vizard.domain.DeviceReport
import com.zenbetor.vizard.domain.WizardFlowScreen
import com.zenbetor.vizard.domain.WizardScreen
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * At a storage system's run end its report is read from the device (GenerateDeviceReportUseCase
 * over DeviceReportLoader: device, serial number, inverter self-test) and kept in the report
 * database, where the history finds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GenerateDeviceReportUseCaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Created with the test instance; values are put on it before the repository connects.
     */
    private val device = deviceOnLoopback()
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    private lateinit var repository: PowerGridDeviceRepository

    @After
    fun tearDown() {
        // Assumes the test has set repository; it is only assigned once the device data is in
        // place.
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    private fun put(struct: BaseStruct) = device.put(struct)

    @Test
    fun theReportReadFromTheDeviceIsKeptAndListed() {
        // Bus address 1 and an EMCUMASTER battery configuration make up the device the report
        // identifies.
        put(BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.EMCUMASTER(ElectricalEnergySystemConfigurationVdd.Configuration.BATTERY)
        })
        // The serial number is put as raw bytes under the configuration's address; the report must
        // return the same text.
        device.putValue(VinConfiguration().address, "7654321012345678".toByteArray())
        // Identifier 7 is the value the report's self-test list must carry back.
        put(InverterSelfTestResultVdd(0).apply { identifier = 7 })
        repository = PowerGridDeviceRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
        assertEquals(true, repository.observeConnection().blockingFirst())
        val session = SharedPreferencesSessionStore(context.getSharedPreferences("session", 0), Gson())
        // The assertions below expect the report's device type and start date to match what the
        // session holds after this call.
        session.canNavigate(StoredDevice(deviceType = DeviceType2.VITOCHARGE), WizardFlowScreen(WizardScreen.BASIC_CONFIGURATION, 1))

        // blockingFirst(null) yields null if the use case completes without emitting, and that
        // null is what would then be saved.
        val report = GenerateDeviceReportUseCase(session, DeviceReportLoader(repository, executor, thread), executor, thread)
            .buildUseCaseObservable(DeviceType2.VITOCHARGE).blockingFirst(null)

        // Set before the database is built and used, since GsonConverters reads this instance.
        GsonConverters.gson = Gson()
        // Main-thread queries are allowed because the inline executor runs every query on the test
        // thread.
        val database = Room.inMemoryDatabaseBuilder(context, ReportDatabase::class.java).allowMainThreadQueries().build()
        val reports = ReportDataRepository(database)
        DeviceReportSaveUseCase(reports, executor, thread).buildUseCaseObservable(report).blockingFirst()
        // single() demands exactly one listed report; its bus address is then the key for the
        // detail lookup.
        val kept: DeviceReport = GetReportUseCase(reports, executor, thread)
            .buildUseCaseObservable(GetReportListUseCase(reports, executor, thread).buildUseCaseObservable(Unit).blockingFirst().single().getBusAddress())
            .blockingFirst()
        assertEquals("7654321012345678", kept.serialNumber)
        assertEquals(DeviceType2.VITOCHARGE, kept.storedDevice.deviceType)
        assertEquals(session.getLastUpdated(), kept.startDate)
        assertEquals(7, kept.inverterSelfTestConfiguration!!.list.single()!!.identifier)
        database.close()
    }
}
