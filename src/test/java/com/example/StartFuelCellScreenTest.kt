/*
 * Drives StartFuelCellFragment inside a CommissioningActivity under Robolectric, with a reflective
 * proxy in place of HmuCommunicationRepository that answers only three calls. startScreen builds
 * the presenter from use cases that share that proxy, one session store and a synchronous executor
 * and scheduler. It hands the presenter to the fragment through an InjectingHost and idles the
 * main looper, so the screen has reacted before any assertion. The tests then check the alarm in
 * the shadow AlarmManager, the notification that alarm's PendingIntent posts, and the texts of the
 * error view. Each test calls startScreen itself, so the only state that carries over is what
 * setUp clears.
 */
package com.example

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.SystemClock
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import com.zenbetor.vizard.domain.exception.ReportableException
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 * The fuel cell start screen in a run that is under way: it sets the alarm of the start-up
 * routine's timeout, and when the alarm fires the reminder is posted as a notification.
 */
@RunWith(RobolectricTestRunner::class)
class StartFuelCellScreenTest {
    /**
     * The alarm and notification services are read from this application, so the test sees the
     * same shadows the screen writes to.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Runs each use case's work inline on the calling thread. Together with the trampoline
     * scheduler below, every result is delivered before startScreen returns.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /**
     * Trampoline runs observers on the current thread instead of posting them, which keeps the
     * whole chain synchronous.
     */
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    @Before
    fun setUp() {
        // Clears the static WorkManager instance, so no test starts with one left behind by an
        // earlier test.
        WorkManagerImpl.setDelegate(null)
    }

    /** A fuel cell in its start-up routine (step STARTUP_1) with no condition active. */
    private val fuelCell = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getFuelCellProcessNumber" -> if (args[0] == 0) Observable.just(ProcessStep.STARTUP_1) else Observable.just(ProcessStep.STARTUP_1).concatWith(Observable.never())
            "getFuelCellCondition", "getFuelCellStateTwo" -> Observable.empty<Any>()
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    /**
     * Returns a fragment that is already attached to its host and has handled the main-looper work
     * posted while it started.
     */
    private fun startScreen(): StartFuelCellFragment {
        // Vitovalor is passed to this intent and again to the presenter and fragment below, so the
        // activity and the screen agree on the device.
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITOVALOR)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // Both session stores share this one preferences file, so whatever one use case stores is
        // what the others read.
        val preferences = context.getSharedPreferences("fuel_cell_session", Context.MODE_PRIVATE)
        val session = CommissioningSessionStore(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        // Every call on this proxy throws UnsupportedOperationException, so the test fails if the
        // DTC use case asks it for anything.
        val noDtcs = Proxy.newProxyInstance(CommonCommunicationRepository::class.java.classLoader, arrayOf(CommonCommunicationRepository::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as CommonCommunicationRepository
        // The use cases that take a repository all get the same fuelCell proxy. Any repository
        // method that proxy does not list throws, so the screen is held to the process step,
        // condition and state-two calls.
        val presenter = FuelCellTestPresenter(
            DeviceType2.VITOVALOR,
            CheckFuelCellRunRequestStatusUseCase(fuelCell, session, executor, thread),
            FuelCellStartupPollUseCase(fuelCell, session, executor, thread),
            EnableMaintenanceModeUseCase(fuelCell, executor, thread),
            FuelCellTestRunUseCase(fuelCell, session, executor, thread),
            CheckFuelCellErrorUseCase(fuelCell, executor, thread),
            PowerGenerationUseCase(fuelCell, session, executor, thread),
            CommissioningTimerUseCase(session, executor, thread),
            DtcErrorMessageUseCase(noDtcs, executor, thread),
            FinishFuelCellRunUseCase(session, executor, thread),
            GetWaterFillingDoneUseCase(fuelCell, executor, thread)
        )
        // The lambda gives a StartFuelCellFragment its presenter and device type. The safe cast
        // leaves any other fragment the host sees untouched.
        val host = InjectingHost {
            (it as? StartFuelCellFragment)?.apply { this.presenter = presenter; deviceType = DeviceType2.VITOVALOR }
        }
        // The host has to be committed first, because requireView below needs its view, and
        // commitNow finishes the transaction synchronously.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        val screen = StartFuelCellFragment.newInstance(1, 5)
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()
        // Runs the main-looper work the fragment posted while starting, before the tests look at
        // it.
        ShadowLooper.idleMainLooper()
        return screen
    }

    @Test
    fun theStartUpRoutinesAlarmPostsItsReminder() {
        val screen = startScreen()
        // The permission label is formatted with the same 65 minutes the alarm below is expected
        // at, so the label and the alarm are checked against one figure.
        assertEquals(
            context.getString(R.string.screen_start_up_fuel_cell_notifications_enabled_label, 65L),
            screen.requireView().findViewById<TextView>(R.id.permissionDescription)!!.text.toString()
        )
        val alarmManager = context.getSystemService(AlarmManager::class.java)!!
        // Throws a NullPointerException here if the screen scheduled no alarm.
        val alarm = shadowOf(alarmManager).nextScheduledAlarm!!
        // 65 minutes are 3,900,000 ms after the current elapsed realtime. The equality holds only
        // if the clock has not moved since the screen set the alarm.
        assertEquals(SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(65), alarm.triggerAtTime)

        // Sends the alarm's PendingIntent directly, as AlarmManager would at the trigger time; the
        // looper idle then delivers it.
        alarm.operation!!.send()
        ShadowLooper.idleMainLooper()
        // Looks the reminder up under this fixed notification id; its title must be the timeout
        // headline.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1338)
        assertEquals(
            context.getString(R.string.notificaton_fuel_cell_start_routine_timeout_reached_headline),
            notification.extras.getString(Notification.EXTRA_TITLE)
        )
    }

    @Test
    fun cancellingTheNotificationCancelsTheAlarm() {
        val screen = startScreen()
        val alarmManager = context.getSystemService(AlarmManager::class.java)!!
        // The alarm set during startScreen is present before the cancel, so the null afterwards
        // comes from cancelNotification.
        assertNotNull(shadowOf(alarmManager).peekNextScheduledAlarm())

        screen.cancelNotification()
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm())
    }

    @Test
    fun aFuelCellErrorIsTitledUnexpectedAndDescribed() {
        val screen = startScreen()
        // EmergencyStop is handed over with null as the second argument. Idling the looper lets
        // the screen apply the error.
        screen.showException(ReportableException.FuelCell.EmergencyStop(), null)
        ShadowLooper.idleMainLooper()

        val root = screen.requireView()
        // The title is the generic unexpected-error text, while the description names the
        // emergency-stop condition.
        assertEquals(context.getString(R.string.screen_unexpected_error_title), root.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(context.getString(R.string.screen_fuel_cell_condition_emergency_stop), root.findViewById<TextView>(R.id.description)!!.text.toString())
    }
}
