/*
 * Drives the filling screen of a boiler's commissioning inside a running activity under
 * Robolectric. Dynamic proxies answer for the boiler, the wizard-in-progress read and the unit
 * setting. startScreen builds the presenter from use cases that all run inline on the test thread,
 * hands it to the screen through the host fragment, and records every navigateTo call in shown.
 * The boiler proxy appends each filling state it is asked to write to written. Pushing a new value
 * into pressure reaches the open screen, so one test follows the screen from its start, through a
 * pressure change, to Continue.
 */
package com.example

import android.content.Context
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import com.zenbetor.vizard.presentation.view.performAction.impl.PerformActionFragment
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.lang.reflect.Proxy
import java.util.Optional

/**
 * The filling of a boiler's heating system: the device's filling is started, the pressure is shown
 * against its range (below it: marked, no Continue), and Continue stops the filling and goes on to the venting question.
 */
@RunWith(RobolectricTestRunner::class)
class PerformFillingScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Runs each use case's work on the calling thread, and the trampoline scheduler below delivers
     * its results there too. So once a call returns and the looper is idled, its effects are
     * already in written, in shown and in the views.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Every DeviceStatus state the screen writes to the boiler, in order; the test expects FILLING
     * on start and STANDBY after Continue.
     */
    private val written = mutableListOf<DeviceStatus.State>()
    private val shown = mutableListOf<WizardScreen>()

    @Before
    fun setUp() {
        // Clears WorkManager's process-wide instance before the activity is built.
        WorkManagerImpl.setDelegate(null)
    }

    /** The water pressure the device reads: first below the range. */
    private val pressure = BehaviorSubject.createDefault(SensorSettings().apply { value = 0.6; errorType = SensorSettings.ErrorType.NO_ERROR })

    /** A boiler whose filling function is switched on, at [pressure]. */
    private val boiler = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getFillingVentingHmu" -> Observable.just(DeviceStatus().apply { enabled = true; isAvailable = true })
            "setFillingVentingHmu" -> Completable.fromAction { written.add((args[0] as DeviceStatus).state) }
            "getSupportedFeatures2" -> Observable.just(OptionalValue.of<HeatingFeatureSettings>(null))
            "getSensorSettings" -> pressure
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    /**
     * Answers only the wizard-in-progress read, with LOCAL_DIAGNOSTIC_TESTER. As with the boiler
     * and unit proxies, any other call throws UnsupportedOperationException, so a call the test
     * doesn't expect fails it.
     */
    private val localTester = Proxy.newProxyInstance(CommonCommunicationRepository::class.java.classLoader, arrayOf(CommonCommunicationRepository::class.java)) { _, method, _ ->
        if (method.name == "getInstallationWizardInProgress") Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
        else throw UnsupportedOperationException(method.name)
    } as CommonCommunicationRepository

    /**
     * Reports bar as the pressure unit, which is why the expected texts are built with the bar
     * unit string.
     */
    private val bar = Proxy.newProxyInstance(GlobalSettingsRepository::class.java.classLoader, arrayOf(GlobalSettingsRepository::class.java)) { _, method, _ ->
        if (method.name == "isUseBar") true else throw UnsupportedOperationException(method.name)
    } as GlobalSettingsRepository

    /**
     * Opens the filling screen as the wizard would and returns it once its first posted work has
     * run. The session store is passed in so that all the timer and session use cases share one
     * store.
     */
    private fun startScreen(session: CommissioningSessionRepository): PerformActionFragment {
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITODENS_200)
        // setup() takes the activity through create, start and resume, so its fragment container
        // exists for the host below.
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // Navigation is captured, not carried out: the proxy records the screen of each navigateTo
        // call and returns null for every call.
        activity.optionalWizardView = Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)
        val presenter = FillingVentingPresenter(
            context,
            DeviceType2.VITODENS_200,
            HmuDataUseCase2(boiler, executor, thread),
            ShouldUseBarUnitUseCase(bar, executor, thread),
            FillingVentingUseCase2(GetFillingVentingHmuImpl(boiler), executor, thread),
            HmuCommunicationUseCase12(boiler, executor, thread),
            CommissioningTimerUseCase(session, executor, thread),
            SaveTimerUseCase(session, executor, thread),
            ClearTimerUseCase(session, executor, thread),
            SessionUseCase3(session, executor, thread),
            CommissioningSessionStatusUseCase(session, executor, thread),
            CommissioningSessionUseCase(session, executor, thread),
            MainLinkStateUseCase(localTester, executor, thread),
            WaterPressureConfigurationUseCase(boiler, session, executor, thread),
            CommissioningUseCase(boiler, session, executor, thread),
            WaterPressureSensorAvailableUseCase(boiler, executor, thread)
        )
        // The lambda gives the presenter built above to a PerformActionFragment it receives and
        // leaves other fragments alone.
        val host = InjectingHost { (it as? PerformActionFragment)?.presenter = presenter }
        // commitNow adds the host synchronously, so its view exists when the screen is placed into
        // it by id further down.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        // The screen's step number is looked up in the commissioning flow rather than fixed, so
        // the test follows the flow's order.
        val step = BoilerWizard.flow(FlowType.COMMISSIONING).indexOfScreen(WizardScreen.PERFORM_FILLING, 0)
        val screen = PerformActionFragment.newInstance(step, 20, FillingVentingPresenter.ProcessType.FILLING)
            .apply { flowType = FlowType.COMMISSIONING }
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        // Runs the main-thread work posted while the screen started, so the first pressure and the
        // FILLING write are in place before they are checked.
        ShadowLooper.idleMainLooper()
        return screen
    }

    @Test
    fun theFillingRunsOnTheDeviceUntilContinueStopsIt() {
        // Robolectric gives each test a fresh application, so these preferences start empty.
        val preferences = context.getSharedPreferences("filling_session", Context.MODE_PRIVATE)
        val session = CommissioningSessionStore(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        val screen = startScreen(session)

        // Opening the screen alone starts the filling, with exactly one write: FILLING.
        assertEquals(listOf(DeviceStatus.State.FILLING), written)
        val bar = context.getString(R.string.screen_basic_configuration_pressure_unit_bar)
        val shownPressure = screen.requireView().findViewById<TextView>(R.id.pressure)!!
        val bottomSheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        assertEquals(context.getString(R.string.screen_perform_pressure_value, 0.6, bar), shownPressure.text.toString())
        // At 0.6, below the 1.0 to 2.0 range checked later, the pressure text carries the marking
        // colour and Continue stays disabled.
        assertEquals(0xFFC62828.toInt(), shownPressure.currentTextColor)
        assertFalse(bottomSheet.isActionButtonEnabled())

        // The BehaviorSubject hands 1.4 to the screen's live subscription. Since 1.4 lies within
        // 1.0 to 2.0, the range is shown and Continue becomes enabled.
        pressure.onNext(SensorSettings().apply { value = 1.4; errorType = SensorSettings.ErrorType.NO_ERROR })
        ShadowLooper.idleMainLooper()
        assertEquals(context.getString(R.string.screen_perform_pressure_value, 1.4, bar), screen.requireView().findViewById<TextView>(R.id.pressure)!!.text.toString())
        assertEquals(context.getString(R.string.screen_perform_pressure_range, 1.0, 2.0, bar), screen.requireView().findViewById<TextView>(R.id.pressureRange)!!.text.toString())
        assertTrue(bottomSheet.isActionButtonEnabled())

        // Moves only Robolectric's clock forward, costing no real time, before the first Button in
        // the bottom sheet is clicked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until bottomSheet.childCount).map(bottomSheet::getChildAt).filterIsInstance<android.widget.Button>().first().performClick()
        ShadowLooper.idleMainLooper()

        // Continue writes STANDBY after the earlier FILLING, then navigates once, to the venting
        // question.
        assertEquals(listOf(DeviceStatus.State.FILLING, DeviceStatus.State.STANDBY), written)
        assertEquals(listOf(WizardScreen.ASK_FOR_VENTING), shown)
    }
}
