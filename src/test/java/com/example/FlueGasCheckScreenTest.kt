/*
 * Drives the flue-gas check screen in a real CommissioningActivity under Robolectric, with
 * reflective proxies for the boiler, the common and the global-settings repositories. Use cases
 * run inline and deliver results on a trampoline, so the screen's work finishes within the test
 * thread once the main looper is idled. startScreen must run first in each test: it builds the
 * activity, wires the presenter into a host fragment and nests the screen inside it. The first
 * test follows the low-pressure dialog into a test-mode write. The second takes the activity
 * through a stop and restart and counts the receivers registered.
 */
package com.example

import android.app.AlarmManager
import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * The flue-gas check of a boiler's commissioning: the water pressure is below its range, the user
 * starts the check anyway, the device's test mode is switched on and the device ends it.
 */
@RunWith(RobolectricTestRunner::class)
class FlueGasCheckScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Runs each use case on the calling thread, so the work happens at subscription.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /**
     * The trampoline delivers results on the current thread, so no separate scheduler has to be
     * advanced.
     */
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * Each testModeActive value written to the boiler, in order; the status answers below also
     * depend on whether it is empty.
     */
    private val written = mutableListOf<Boolean>()
    private lateinit var controller: ActivityController<CommissioningActivity>

    @Before
    fun setUp() {
        // Clears the process-wide WorkManager instance so the activity does not pick up one left
        // by an earlier test.
        WorkManagerImpl.setDelegate(null)
    }

    /** A boiler at 0.6 bar whose sensor test mode is off until switched on, and then ends as not supported. */
    private val boiler = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getFlueGasSensorTestModeStatus" -> Observable.just(FlueGasSensorTestModeStatus().apply {
                // For index 1 the mode reads OFF once anything has been written, and ON before
                // that; every other index always reads ON.
                mode = if (args[0] == 1 && written.isNotEmpty()) FlueGasSensorTestModeStatus.Mode.OFF else FlueGasSensorTestModeStatus.Mode.ON
                // A reason accompanies only the OFF answer; ON carries none.
                reason = if (args[0] == 1 && written.isNotEmpty()) FlueGasSensorTestModeStatus.Reason.NOT_SUPPORTED else null
            })
            "setFlueGasSensorTestModeStatus" -> Completable.fromAction { written.add((args[0] as FlueGasSensorTestModeStatus).testModeActive) }
            "getSupportedFeatures2" -> Observable.just(OptionalValue.of<HeatingFeatureSettings>(null))
            "getSensorSettings" -> Observable.just(SensorSettings().apply { value = 0.6 })
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    /**
     * Like the boiler proxy, throws for any method it does not answer, so an unexpected call fails
     * the test.
     */
    private val localTester = Proxy.newProxyInstance(CommonCommunicationRepository::class.java.classLoader, arrayOf(CommonCommunicationRepository::class.java)) { _, method, _ ->
        if (method.name == "getInstallationWizardInProgress") Observable.just(DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER)
        else throw UnsupportedOperationException(method.name)
    } as CommonCommunicationRepository

    /**
     * isUseBar answers true, which is why the expected dialog text uses the bar unit.
     */
    private val bar = Proxy.newProxyInstance(GlobalSettingsRepository::class.java.classLoader, arrayOf(GlobalSettingsRepository::class.java)) { _, method, _ ->
        if (method.name == "isUseBar") true else throw UnsupportedOperationException(method.name)
    } as GlobalSettingsRepository

    /**
     * Order matters: the activity exists first, the host fragment's view must exist before the
     * screen is added into it, and the looper is idled last so the screen's initial reads have
     * run.
     */
    private fun startScreen(): FlueGasCheckFragment {
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITODENS_200)
        // Kept in a field so the second test can take the activity through its lifecycle.
        controller = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup()
        val activity = controller.get()
        val preferences = context.getSharedPreferences("flue_gas_session", Context.MODE_PRIVATE)
        // Both stores wrap the same preferences file.
        val session = CommissioningSessionStore(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        val presenter = FlueGasSensorCheckViewModel(
            DeviceType2.VITODENS_200,
            GetInstallationWizardInProgressUseCase(localTester, executor, thread),
            HmuCommunicationUseCase10(boiler, executor, thread),
            HmuCommunicationUseCase4(boiler, executor, thread),
            HmuDataUseCase2(boiler, executor, thread),
            WaterPressureConfigurationUseCase(boiler, session, executor, thread),
            ShouldUseBarUnitUseCase(bar, executor, thread),
            true
        )
        // Only a FlueGasCheckFragment is given the presenter; other fragments pass through
        // untouched.
        val host = InjectingHost { (it as? FlueGasCheckFragment)?.presenter = presenter }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        val screen = FlueGasCheckFragment.newInstance(1, 2)
        // The screen goes into the host's own view as a child, which is why the host had to be
        // committed first.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        ShadowLooper.idleMainLooper()
        return screen
    }

    @Test
    fun aLowPressureIsShownAndTheCheckStartedAnywayEndsOnTheDevice() {
        val screen = startScreen()
        // The 0.6 bar reading makes the screen open a dialog, expected with that value and the bar
        // unit in its message.
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            context.getString(R.string.screen_flue_gas_check_dialog_message, 0.6, context.getString(R.string.screen_basic_configuration_pressure_unit_bar)),
            warning.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        // Nothing is written while the dialog waits for the user.
        assertTrue(written.isEmpty())

        // The negative button is the one that leads on to the write checked below.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()

        // The test mode was switched on, the device ended it, and the reminder alarm is gone again.
        assertEquals(listOf(true), written)
        // After the device ends the mode, the bottom sheet offers an enabled continue action.
        val bottomSheet = screen.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        assertTrue(bottomSheet.isActionButtonEnabled())
        assertEquals(context.getString(R.string.common_continue_button), bottomSheet.actionButtonText.toString())
        assertNull(shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
    }

    @Test
    fun theNotificationReceiverIsRegisteredOnceWhenTheScreenComesBack() {
        startScreen()
        // Stops and restarts the same activity, so the screen comes back without being recreated.
        controller.pause().stop().restart().start().resume()
        ShadowLooper.idleMainLooper()

        // Counts only NotificationActionReceiver instances; one means coming back did not register
        // a second.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.count { it.broadcastReceiver is NotificationActionReceiver })
    }
}
