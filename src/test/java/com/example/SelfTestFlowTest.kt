package com.example

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.SelfTestActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import device.DeviceStandIn
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * A storage/inverter's self-test run (SelfTestActivity, the SELF_TEST flow of its wizard) against
 * the device stand-in: preparation, the start (yes writes the start request), the running test's
 * progress and result, whose report is kept before the run closes.
 */
@RunWith(RobolectricTestRunner::class)
class SelfTestFlowTest {
    private lateinit var device: DeviceStandIn
    private lateinit var repository: PowerGridDeviceRepository
    private lateinit var activity: SelfTestActivity
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Holds every navigateTo call in call order; awaitShown and the assertions read only its last
     * entry.
     */
    private val shown = java.util.Collections.synchronizedList(mutableListOf<Pair<WizardScreen, Int>>())
    /**
     * Runs each command at once on the calling thread. Together with the trampoline scheduler
     * below, this means the use cases need no thread pool and deliver their results on the thread
     * that started them.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * The same store is passed to runningViewModel's send and ready use cases and read back by the
     * first test to check the kept report.
     */
    private val reports = DemoReportSource(context.getSharedPreferences("demo_report_session", 0), Gson())

    @Before
    fun setUp() {
        // Clears any WorkManager instance left over from an earlier test in the same JVM.
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
        device = deviceOnLoopback()
        repository = connectedPowerGrid(context)
        val intent = SelfTestActivity.createIntent(context, false, DeviceType2.VITOCHARGE, false)
        activity = Robolectric.buildActivity(SelfTestActivity::class.java, intent).setup().get()
        // The proxy answers every WizardView method with null and records only navigateTo, taking
        // args[0] as the screen and args[1] as its number.
        activity.optionalWizardView = java.util.Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen to args[1] as Int)
            null
        } as WizardView)
    }

    @After
    fun tearDown() {
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    private fun put(struct: BaseStruct) = device.put(struct)

    /**
     * The host is committed with commitNow so that its FrameLayout and generated id exist before
     * the screen is added into it. flowType is set before the screen is attached. Each call adds
     * another host to the container and removes no earlier one.
     */
    private fun <F : WizardScreenFragment> show(screen: F, inject: (Any) -> Unit = {}): F {
        val host = InjectingHost(inject)
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        screen.flowType = FlowType.SELF_TEST
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        return screen
    }

    private fun WizardScreenFragment.confirm() {
        // Only direct Button children of the sheet are searched, and the first one found is
        // clicked.
        val sheet = requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        // the action button takes one click a second, counted from the clock's start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Reports a self-test of 4 steps. For example, completed = 2 gives 2 of 4, which the running
     * screen shows as progress 50.
     */
    private fun status(status: RunStatus, completed: Int) = put(InverterSelfTestStatusVdd().apply {
        this.status = status
        totalSteps = 4
        completedSteps = completed.toShort()
    })

    /**
     * Pumps the main looper every 50 ms for up to 20 s. On timeout, assertEquals fails and shows
     * the text that was actually displayed.
     */
    private fun awaitText(screen: Fragment, id: Int, expected: String) {
        val end = System.currentTimeMillis() + 20_000
        val view = screen.requireView().findViewById<TextView>(id)!!
        while (view.text.toString() != expected && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(expected, view.text.toString())
    }

    /**
     * Same polling as awaitText, applied to the progress bar's value.
     */
    private fun awaitProgress(screen: Fragment, expected: Int) {
        val end = System.currentTimeMillis() + 20_000
        val bar = screen.requireView().findViewById<android.widget.ProgressBar>(R.id.progressBar)!!
        while (bar.progress != expected && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(expected, bar.progress)
    }

    private fun awaitShown(expected: Pair<WizardScreen, Int>) {
        val end = System.currentTimeMillis() + 20_000
        // Only the newest navigation counts; a matching entry that a later call has followed does
        // not satisfy the wait.
        while (shown.lastOrNull() != expected && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(expected, shown.last())
    }

    private fun runningViewModel(): RunSelfTestViewModel {
        val sessionDone = object : CascadeState {
            override fun observeFlag() = Completable.complete()
            override fun observeName() = Observable.never<String>()
            override fun saveDeviceNode(node: Int) = false
        }
        return RunSelfTestViewModel(
            DeviceType2.VITOCHARGE,
            GetSelfTestStatusUseCase(repository, executor, thread),
            InverterSelfTestUseCase(repository, executor, thread),
            GenerateDeviceReportUseCase(SharedPreferencesSessionStore(context.getSharedPreferences("session", 0), Gson()),
                DeviceReportLoader(repository, executor, thread), executor, thread),
            SendDemoReportUseCase(reports, executor, thread),
            SetDemoReportReadyUseCase(reports, executor, thread),
            WizardNetworkCheckUseCase(FlowState(FlowType.SELF_TEST, null), sessionDone, repository,
                NetworkConnectionDataStore(WifiConnectorImpl(
                    context.getSystemService(Context.WIFI_SERVICE) as WifiManager,
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)),
                executor, thread)
        )
    }

    @Test
    fun selfTestRunsFromItsPreparationToItsKeptReport() {
        // The flow really starts at DISPLAY_SELECTION; this test joins it later, at the
        // preparation screen.
        assertEquals(WizardScreen.DISPLAY_SELECTION, DeviceType2.VITOCHARGE.getWizard()!!.getFirstScreen(FlowType.SELF_TEST))
        // the first screen stands in the run's container, as the navigator puts it there
        val preparation = SelfTestPreparationFragment.newInstance(5, 7)
        // No injection is needed here, so the screen is added straight to the container without a
        // host.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, preparation).commitNow()
        preparation.confirm()
        // Confirming screen 5 of 7 is expected to navigate to START_SELF_TEST as screen 6.
        assertEquals(WizardScreen.START_SELF_TEST to 6, shown.last())

        // yes: the start request is written to the inverter and the running test follows
        status(RunStatus.STATUS_NOT_STARTED, 0)
        val start = show(StartSelfTestFragment.newInstance(6, 7)) {
            (it as? StartSelfTestFragment)?.presenter = SelfTestPresenter(DeviceType2.VITOCHARGE, ActivateSelfTestUseCase(repository, executor, thread))
        }
        val list = start.requireView().findViewById<ListView>(R.id.radioListView)!!
        // Clicking the row's container view selects it, the same way a user's tap would.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.container)!!.performClick()
        start.confirm()
        awaitShown(WizardScreen.SELF_TEST_RUNNING to 7)
        assertEquals(1, repository.loadErrorDetailList().blockingFirst().startActive)

        // the inverter runs the test, then passes it; the report (device, serial, results) is kept
        put(BusIdentificationStruct().apply {
            // The identification, serial number and result set up here are what the report
            // generator reads; the last assertion compares against that serial.
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.EMCUMASTER(ElectricalEnergySystemConfigurationVdd.Configuration.BATTERY)
        })
        device.putValue(VinConfiguration().address, "7654321012345678".toByteArray())
        put(InverterSelfTestResultVdd(0).apply { identifier = 7 })
        status(RunStatus.STATUS_RUNNING, 2)
        // Every view model request made through this factory gets a new view model built on the
        // current repository.
        val running = show(RunSelfTestFragment.newInstance(3, 3)) {
            (it as? RunSelfTestFragment)?.viewModelFactory = ViewModelFactory { runningViewModel() }
        }
        awaitProgress(running, 50)
        assertEquals("The inverter checks its grid protection. This takes a few minutes.",
            running.requireView().findViewById<TextView>(R.id.description)!!.text.toString())
        // Success with 4 of 4 steps must change the title; awaitText fails after 20 s if it does
        // not.
        status(RunStatus.STATUS_SUCCESS, 4)
        awaitText(running, R.id.title, "Self-test passed")
        running.confirm()
        // Confirming the passed result is expected to close the run, shown as CLOSE with number 0.
        awaitShown(WizardScreen.CLOSE to 0)
        assertEquals("7654321012345678", reports.observeReports().blockingFirst().getOrNull()!!.serialNumber)
    }

    @Test
    fun failedSelfTestShowsTheInvertersErrorAndItsRetryGoesBackToTheStart() {
        // With 1 of 4 steps done, the bar is expected at 25 before the failure is written.
        status(RunStatus.STATUS_RUNNING, 1)
        val running = show(RunSelfTestFragment.newInstance(3, 3)) {
            (it as? RunSelfTestFragment)?.viewModelFactory = ViewModelFactory { runningViewModel() }
        }
        // the inverter's progress (1 of 4 steps) is shown before the test fails
        awaitProgress(running, 25)
        // The failed status carries an error code, which the screen turns into the description
        // checked below.
        put(InverterSelfTestStatusVdd().apply {
            status = RunStatus.STATUS_FAILED
            error = ProgressInfo.ErrorCode.IS_ERROR_INSUFFICIENT_POWER
            totalSteps = 4
            completedSteps = 1
        })
        awaitText(running, R.id.title, "Self-test failed")
        awaitText(running, R.id.description, "Insufficient power for the self-test.")
        // Retry is expected to navigate back to START_SELF_TEST as screen 2.
        running.requireView().findViewById<Button>(R.id.retryButton)!!.performClick()
        awaitShown(WizardScreen.START_SELF_TEST to 2)
    }
}
