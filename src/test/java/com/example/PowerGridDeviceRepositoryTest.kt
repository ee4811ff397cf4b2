/*
 * Checks PowerGridDeviceRepository against a device on the loopback connection. Test code puts
 * structs or raw values into the device, and the repository, or use cases built on it, reads and
 * writes them. setUp opens the device before creating the repository and waits for the first
 * connection state to be true. tearDown disconnects the repository before closing the device. Use
 * cases run inline on the test thread, and each completable is awaited with a timeout.
 */
package com.example

import android.app.Application
import android.content.Context
import device.DeviceStandIn
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The storage/inverter (EMCU) repository on the app's transport, against the device stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PowerGridDeviceRepositoryTest {
    private lateinit var device: DeviceStandIn
    private lateinit var repository: PowerGridDeviceRepository
    /**
     * Runs use case work on the calling thread; with the trampoline scheduler the results also
     * arrive there, so the blocking calls below get them directly.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val postExecutionThread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    @Before
    fun setUp() {
        device = deviceOnLoopback()
        val context: Context = RuntimeEnvironment.getApplication()
        repository = PowerGridDeviceRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
        // Each test starts only once the repository reports itself connected.
        assertEquals(true, repository.observeConnection().blockingFirst())
    }

    @After
    fun tearDown() {
        // blockingAwait with a timeout returns false rather than throwing when time runs out, so
        // the device is closed either way.
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    private fun put(struct: BaseStruct) = device.put(struct)

    @Test
    fun selfTestIsStartedAndShowsTheInvertersProgressAndItsResults() {
        // Before activation, the device shows the self-test as not started, with four steps.
        put(InverterSelfTestStatusVdd().apply { status = RunStatus.STATUS_NOT_STARTED; totalSteps = 4 })
        ActivateSelfTestUseCase(repository, executor, postExecutionThread)
            .buildUseCaseCompletable(Unit).blockingAwait(10, TimeUnit.SECONDS)
        val request = repository.loadErrorDetailList().blockingFirst()
        // After activation, the repository reads startActive 1, with the four steps kept.
        assertEquals(1, request.startActive)
        assertEquals(4, request.totalSteps)

        put(InverterSelfTestStatusVdd().apply {
            status = RunStatus.STATUS_RUNNING
            totalSteps = 4
            completedSteps = 1
        })
        val running = InverterSelfTestUseCase(repository, executor, postExecutionThread)
            .buildUseCaseObservable(Unit).blockingFirst()
        assertEquals(RunStatus.STATUS_RUNNING, running.status)
        // One of four steps done reads as 25 percent: 1 / 4 × 100.
        assertEquals(25, running.progressPercent)

        put(InverterSelfTestStatusVdd().apply {
            status = RunStatus.STATUS_SUCCESS
            resultCode = 1
            totalSteps = 4
            completedSteps = 4
        })
        // The result at index 0; only its upper voltage limit is filled in, and only that is
        // checked below.
        put(InverterSelfTestResultVdd(0).apply {
            identifier = 7
            upperVoltageLimit = InverterSelfTestResultVdd.LimitStruct().apply {
                measuredValue = 253.0
                cutOffLimit = 264.5
                status = RunStatus.STATUS_SUCCESS
            }
        })
        // With status success, the status read reports isSuccess, and the result entry is then
        // read back field by field.
        assertTrue(repository.loadErrorDetailList().blockingFirst().isSuccess)
        val result = repository.loadEntriesByIndex(1).blockingFirst().single()
        assertEquals(7, result.identifier)
        assertEquals(253.0, result.upperVoltageLimit.measuredValue, 0.001)
        assertEquals(264.5, result.upperVoltageLimit.cutOffLimit, 0.001)
        assertEquals(RunStatus.STATUS_SUCCESS, result.upperVoltageLimit.status)
    }

    @Test
    fun gridCodeSettingIsWrittenUnderTheConfiguredGridCodeAndReadBack() {
        // The device reports a local diagnostic tester session before anything is written in this
        // test.
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        val gridCode = GridConnectionStandard.AT_TOR_D_4_COLON_2019
        // The grid code written is the one the next read returns.
        repository.saveConfigA(gridCode).blockingAwait(10, TimeUnit.SECONDS)
        assertEquals(gridCode, repository.loadSchedules().blockingFirst())

        // value 2300 lies between minim 2000 and maxim 2600, and the same values are expected
        // back.
        val nominalVoltage = PowerGridParam<Int>().apply {
            value = 2300
            minim = 2000
            maxim = 2600
            stepWidth = 1
            defauValue = 2300
            decimals = -1
        }
        SetGridCodeUseCase(repository, executor, postExecutionThread)
            .buildUseCaseCompletable(PowerGridSetting.NominalVoltage(nominalVoltage)).blockingAwait(10, TimeUnit.SECONDS)

        val setting = repository.loadErrorCodes().blockingFirst() as PowerGridSetting.NominalVoltage
        assertEquals(2300, setting.property.value)
        assertEquals(2600, setting.property.maxim)
        assertEquals(-1, setting.property.decimals)
        // editable is never set on the written parameter, so true here comes from the read.
        assertTrue(setting.property.editable)
    }

    @Test
    fun theReactivePowerCharacteristicReadBackIsWrittenUnchanged() {
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        // point one's voltage ratio 1.15 (hundredths), the rest zero
        val stored = byteArrayOf(0, 115) + ByteArray(16)
        // The characteristic's raw bytes, 18 in all, are placed straight at its address without
        // going through the struct's fields.
        device.putValue(BatteryReactivePowerVdd().address, stored)
        // Reads the characteristic through the repository and saves that same object back.
        repository.savePrimaryBoiler(repository.loadPrimaryBoiler().blockingFirst()).blockingAwait(10, TimeUnit.SECONDS)
        // The bytes at the address must equal the stored ones, so the read-then-write round trip
        // changes nothing.
        assertArrayEquals(stored, device.getValue(BatteryReactivePowerVdd().address))
    }
}
