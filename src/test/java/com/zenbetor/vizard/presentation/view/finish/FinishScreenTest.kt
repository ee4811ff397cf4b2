/*
 * Builds the finish screen in a host activity, with a real presenter wired to an in-memory report
 * database and a proxied boiler connection. It then checks that the report kept in the database
 * carries the boiler's device type and serial number, and that the screen's title shows the
 * success text. The executor runs each command on the calling thread and the trampoline scheduler
 * delivers results in place, so the work from screen to database can finish before the assertions.
 * Only the final title check needs the main looper drained.
 */
package com.zenbetor.vizard.presentation.view.finish

import android.content.Context
import android.widget.TextView
import androidx.room.Room
import androidx.work.impl.WorkManagerImpl
import com.example.CommissioningSessionStore
import com.example.CommonCommunicationRepository
import com.example.DeviceReportSaveUseCase
import com.example.LoadDeviceInfoUseCase
import com.example.createController
import com.example.DeviceType2
import com.example.GsonConverters
import com.example.PostExecutionThread
import com.example.ReportDataRepository
import com.example.ScreenHostActivity
import com.example.SharedPreferencesSessionStore
import com.example.StoredDevice
import com.example.ThreadExecutor
import com.google.gson.Gson
import com.zenbetor.vizard.data.repository.database.ReportDatabase
import com.zenbetor.vizard.domain.WizardFlowScreen
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.finish.impl.FinishFragment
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** The finish screen keeps the run's report (its boiler and serial number, read from the device) in the report database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FinishScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The shared Gson is assigned before Room builds the database, because the database is created
     * in this field initializer. Each test instance gets its own in-memory database, and
     * allowMainThreadQueries lets the test thread run blocking reads on it.
     */
    private val database: ReportDatabase = run {
        GsonConverters.gson = Gson()
        Room.inMemoryDatabaseBuilder(context, ReportDatabase::class.java).allowMainThreadQueries().build()
    }
    /**
     * Runs each command synchronously on the caller, so a use case's work happens inside the call
     * that starts it.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /**
     * Trampoline delivers results on the current thread instead of the Android main thread, so no
     * looper is needed for them.
     */
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    /**
     * Clears any WorkManager delegate left by an earlier test, so each test starts without one.
     */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    /**
     * Closing the in-memory database discards everything it held.
     */
    @After
    fun close() = database.close()

    @Test
    fun theRunsReportIsKeptWithItsBoilerAndTheScreenSaysSo() {
        val session = SharedPreferencesSessionStore(context.getSharedPreferences("finish_session", Context.MODE_PRIVATE), Gson())
        // Hands the session a stored VITODENS_200 on node 1 and the FINISH screen at step 14. The
        // commissioning store built below reads the same preferences file, "finish_session", and
        // wraps this session.
        session.canNavigate(StoredDevice(deviceType = DeviceType2.VITODENS_200, softwareVersion = "", node = 1), WizardFlowScreen(WizardScreen.FINISH, 14))
        val repository = ReportDataRepository(database)
        // The proxy answers only getDevice and getSerialNumber, each with a single-value
        // Observable. Any other method throws UnsupportedOperationException carrying the method's
        // name, so an unexpected call fails the test.
        val boiler = Proxy.newProxyInstance(CommonCommunicationRepository::class.java.classLoader, arrayOf(CommonCommunicationRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "getDevice" -> Observable.just(createController(StoredDevice(deviceType = DeviceType2.VITODENS_200, softwareVersion = "", node = 1)))
                "getSerialNumber" -> Observable.just("7571234567890123")
                else -> throw UnsupportedOperationException(method.name)
            }
        } as CommonCommunicationRepository
        val presenter = FinishPresenter(CommissioningSessionStore(context.getSharedPreferences("finish_session", Context.MODE_PRIVATE), Gson(), session), LoadDeviceInfoUseCase(boiler, executor, thread), DeviceReportSaveUseCase(repository, executor, thread))

        // setup takes the activity through create, start and resume, so its fragment manager can
        // commit at once.
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // Given a fragment, the hook sets the presenter only if it is a FinishFragment; the safe
        // cast leaves other fragments untouched.
        host.inject = { (it as? FinishFragment)?.presenter = presenter }
        // Both arguments are 14, matching the step given to the session above.
        val screen = FinishFragment.newInstance(14, 14)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        // Blocks for the first report the repository emits; if none arrives within 10 seconds, the
        // timeout fails the test with a TimeoutException.
        val kept = repository.loadDeviceReport().timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(DeviceType2.VITODENS_200, kept.storedDevice?.deviceType)
        assertEquals("7571234567890123", kept.serialNumber)
        // Drains the tasks posted to the main looper, so the title update is applied before it is
        // read.
        ShadowLooper.idleMainLooper()
        assertEquals(context.getString(R.string.screen_finish_success), screen.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
    }
}
