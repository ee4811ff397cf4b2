/*
 * Drives the venting screen of a VITOCAL_250 in commissioning end to end under Robolectric. The
 * heat pump's repository and the bar-unit setting are reflection proxies whose answers are fixed
 * in this class. The view model is built from use cases that all run synchronously, through a
 * direct executor and the trampoline scheduler, so each progress value pushed into reported
 * reaches the views after one idle of the main looper. Every venting phase the screen writes is
 * recorded in written. This lets the test check that venting is switched on once at the start and
 * set to STANDBY once the finished phase arrives, and that the session then holds the run as
 * PERFORMED.
 */
package com.example

import android.content.Context
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import android.widget.ProgressBar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * The heat pump's venting (PERFORM_VITOCAL_VENTING): the screen switches venting on, shows the
 * water pressure and the progress the heat pump reports, and once venting has finished switches
 * it off, keeps the venting as performed in the run's session and shows the success.
 */
@RunWith(RobolectricTestRunner::class)
class VitocalVentingScreenTest {
    /**
     * Holds the current phase of each VentingProgress passed to setFillingVenting, in call order;
     * a progress written without a current phase would appear here as null.
     */
    private val written = mutableListOf<VentingProgress.VentingPhase?>()
    /**
     * Returned for every getFillingVentingAt call, so the screen receives no reported progress
     * until the test calls onNext on it.
     */
    private val reported = PublishSubject.create<VentingProgress>()
    /**
     * Runs each command on the calling thread, so a use case's work has finished by the time
     * execute returns.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /**
     * The trampoline scheduler delivers results on the current thread in order, which keeps the
     * observing side synchronous as well.
     */
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    /**
     * Builds an active report in the VENTING_ACTIVATED_COMMA phase where only the sub-phase
     * varies; for example, VENTING_STEP_EIGHT is the sub-phase the test expects to show as 50 on
     * the progress bar.
     */
    private fun progress(sub: VentingProgress.VentingPhase) = VentingProgress().apply {
        ventingActive = true
        currentPhase = VentingProgress.VentingPhase.VENTING_ACTIVATED_COMMA
        subPhase = sub
    }

    /** The heat pump as the boiler's repository gives it: venting on, a pressure sensor, its progress. */
    private val heatPump = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getFillingVenting" -> Observable.just(progress(VentingProgress.VentingPhase.VENTING_STEP_ONE))
            "getSensorSettings" -> Observable.just(SensorSettings().apply { value = 1.8; errorType = SensorSettings.ErrorType.NO_ERROR })
            "getFillingVentingAt" -> reported
            "setFillingVenting" -> Completable.fromAction { written.add((args[0] as VentingProgress).currentPhase) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    /**
     * Answers only isUseBar, always with true, so the screen shows the bar unit; any other call
     * throws UnsupportedOperationException naming the method.
     */
    private val barUnit = Proxy.newProxyInstance(GlobalSettingsRepository::class.java.classLoader, arrayOf(GlobalSettingsRepository::class.java)) { _, method, _ ->
        if (method.name == "isUseBar") true else throw UnsupportedOperationException(method.name)
    } as GlobalSettingsRepository

    /**
     * Clears any WorkManager delegate left in the static instance, so each test starts without
     * one.
     */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun ventingRunsToItsEndAndIsKeptAsPerformed() {
        val context = RuntimeEnvironment.getApplication()
        val preferences = context.getSharedPreferences(context.getString(R.string.shared_session), Context.MODE_PRIVATE)
        // The store and its inner SharedPreferencesSessionStore share one preferences file, and
        // the test later reads the execution status back from this same session object.
        val session = CommissioningSessionStore(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        // Every use case built on heatPump shares one proxy, so the initial step one, the 1.8
        // sensor reading and the recorded writes all go through the same object.
        val viewModel = VitocalVentingViewModel(
            DeviceType2.VITOCAL_250,
            WaterPressureSensorAvailableUseCase(heatPump, executor, thread),
            ShouldUseBarUnitUseCase(barUnit, executor, thread),
            HmuDataUseCase2(heatPump, executor, thread),
            GetFillingVentingUseCase(heatPump, executor, thread),
            HmuDataUseCase3(heatPump, executor, thread),
            HmuCommunicationUseCase(heatPump, executor, thread),
            CommissioningSessionStatusUseCase(session, executor, thread)
        )
        // setup() moves the host activity through create, start and resume before any fragment is
        // added.
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // The hook gives the fragment a factory that always returns this view model, so the screen
        // and the assertions work on one instance.
        host.inject = { (it as VitocalVentingFragment).viewModelFactory = ViewModelFactory { viewModel } }
        // flowType is set before commitNow, so the fragment is already COMMISSIONING when it is
        // created.
        val screen = VitocalVentingFragment.newInstance(6, 9).apply { flowType = FlowType.COMMISSIONING }
        // commitNow attaches the fragment synchronously, and idling the main looper then runs the
        // work it posted, such as its first load.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()

        val root = screen.requireView()
        // After step eight, the assertions expect the sensor's 1.8, the bar unit, 50 on the
        // progress bar and exactly one write so far.
        reported.onNext(progress(VentingProgress.VentingPhase.VENTING_STEP_EIGHT))
        ShadowLooper.idleMainLooper()
        // Replacing a comma with a dot lets the check pass whatever decimal separator the locale
        // uses.
        assertEquals("1.8", root.findViewById<TextView>(R.id.pressure)!!.text.toString().replace(',', '.'))
        assertEquals(host.getString(R.string.screen_basic_configuration_pressure_unit_bar), root.findViewById<TextView>(R.id.pressureUnit)!!.text.toString())
        assertEquals(50, root.findViewById<ProgressBar>(R.id.progressBar)!!.progress)
        assertEquals(listOf("VENTING_ACTIVATED_COMMA"), written.map { it?.name })

        // The finished phase must cause a second write, STANDBY, then the PERFORMED status in the
        // session and the success title.
        reported.onNext(progress(VentingProgress.VentingPhase.VENTING_FINISHED_COMMA))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("VENTING_ACTIVATED_COMMA", "STANDBY"), written.map { it?.name })
        // blockingFirst reads the status from the same session object that the view model's
        // CommissioningSessionStatusUseCase writes to.
        assertEquals(ExecutionStatus.PERFORMED, session.observeExecutionStatus().blockingFirst())
        assertEquals(host.getString(R.string.screen_venting_finished_successfully_title), root.findViewById<TextView>(R.id.title)?.text?.toString())
    }
}
