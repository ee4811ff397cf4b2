/*
 * Drives RunSelfTestViewModel with real use cases over a PowerGridDeviceRepository connected to
 * the device on loopback. Each test writes an inverter self-test status record into the device,
 * starts status observation and waits until the view model's single status state matches, then
 * checks the commands it offers. Use cases run inline with a trampoline scheduler, but the status
 * is read on a polling schedule, so the waits run the main looper in real time.
 */
package com.example

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import device.DeviceStandIn
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The running self-test screen's view model on the storage/inverter (EMCU), against the device stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RunSelfTestViewModelTest {
    private lateinit var device: DeviceStandIn
    private lateinit var repository: PowerGridDeviceRepository
    private lateinit var viewModel: RunSelfTestViewModel
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val postExecutionThread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    @Before
    fun setUp() {
        device = deviceOnLoopback()
        val context: Context = RuntimeEnvironment.getApplication()
        repository = connectedPowerGrid(context)
        val reports = DemoReportSource(context.getSharedPreferences("demo_report_session", 0), Gson())
        // This session state never completes and never emits a name, and saveDeviceNode always
        // answers false.
        val sessionOpen = object : CascadeState {
            override fun observeFlag() = Completable.never()
            override fun observeName() = Observable.never<String>()
            override fun saveDeviceNode(node: Int) = false
        }
        viewModel = RunSelfTestViewModel(
            DeviceType2.VITOCHARGE,
            GetSelfTestStatusUseCase(repository, executor, postExecutionThread),
            InverterSelfTestUseCase(repository, executor, postExecutionThread),
            GenerateDeviceReportUseCase(SharedPreferencesSessionStore(context.getSharedPreferences("session", 0), Gson()),
                DeviceReportLoader(repository, executor, postExecutionThread), executor, postExecutionThread),
            SendDemoReportUseCase(reports, executor, postExecutionThread),
            SetDemoReportReadyUseCase(reports, executor, postExecutionThread),
            WizardNetworkCheckUseCase(FlowState(FlowType.SELF_TEST, null), sessionOpen, repository,
                NetworkConnectionDataStore(WifiConnectorImpl(
                    context.getSystemService(Context.WIFI_SERVICE) as WifiManager,
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)),
                executor, postExecutionThread)
        )
    }

    @After
    fun tearDown() {
        // The repository is disconnected, with a wait of up to 5 s, before the device closes its
        // loopback connection.
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    /**
     * Serializes the status struct into a Buffer and stores the bytes at the struct's own address.
     * With totalSteps 4, a completed count of 1 becomes Progress(25) and 2 becomes Progress(50) in
     * the tests.
     */
    private fun putStatus(status: RunStatus, completed: Int, error: ProgressInfo.ErrorCode = ProgressInfo.ErrorCode.OTHER) {
        val record = Buffer()
        val struct = InverterSelfTestStatusVdd().apply {
            this.status = status
            this.error = error
            totalSteps = 4
            completedSteps = completed.toShort()
        }
        struct.writeTo(record)
        device.putValue(struct.address, record.readByteArray())
    }

    /** Runs the main looper until the screen's status is [expected] (the status is polled every 5 s). */
    private fun awaitStatus(expected: StatusState) {
        // Gives up after 20 s, and the assertion below then reports the last state seen instead of
        // the loop running forever.
        val end = System.currentTimeMillis() + 20_000
        while (viewModel.statusStates.value != listOf(expected) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(listOf(expected), viewModel.statusStates.value)
    }

    @Test
    fun runningSelfTestShowsItsProgressThenItsResult() {
        putStatus(RunStatus.STATUS_RUNNING, 1)
        // Observation starts only after the first record is in place, so the first read already
        // sees a running test.
        viewModel.restartStatusObservation()
        awaitStatus(StatusState.Progress(25))

        // The record is replaced while observation runs. A success after 4 of 4 steps becomes
        // Result(true), with StartTestCommand as the call to action.
        putStatus(RunStatus.STATUS_SUCCESS, 4)
        awaitStatus(StatusState.Result(true))
        assertEquals(RunSelfTestViewModel.ViewCommand.StartTestCommand, viewModel.uiStates.value.callToActionCommand)
    }

    @Test
    fun failedSelfTestShowsTheInvertersErrorAndOffersARetry() {
        putStatus(RunStatus.STATUS_RUNNING, 2)
        viewModel.restartStatusObservation()
        awaitStatus(StatusState.Progress(50))

        // A failure with IS_ERROR_INSUFFICIENT_POWER is expected to map to the string
        // self_test_status_error_05, with RunRetryCommand offered as the secondary command.
        putStatus(RunStatus.STATUS_FAILED, 2, ProgressInfo.ErrorCode.IS_ERROR_INSUFFICIENT_POWER)
        awaitStatus(StatusState.Result(false, R.string.self_test_status_error_05))
        assertEquals(RunSelfTestViewModel.ViewCommand.RunRetryCommand, viewModel.uiStates.value.secondaryCommand)
        // The resource's text is checked as well, which ties the mapping to the message the user
        // reads.
        assertEquals("Insufficient power for the self-test.",
            RuntimeEnvironment.getApplication().getString(R.string.self_test_status_error_05))
    }
}
