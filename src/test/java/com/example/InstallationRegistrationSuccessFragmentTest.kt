/*
 * Saves a registration configuration that carries a customer e-mail into a session repository. It
 * then builds the finish presenter over that repository, a report database and shared-preferences
 * stores, hosts the success fragment in a test activity and reads its text views. The save and the
 * presenter's use cases share one session repository, so the e-mail the screen shows comes from
 * that earlier save. The presenter reaches the fragment only through host.inject, which is set
 * before the fragment is committed.
 */
package com.example

import android.content.Context
import android.widget.TextView
import com.google.gson.Gson
import com.zenbetor.vizard.data.repository.database.ReportDatabase
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The registration's last screen names the e-mail address the owner is invited at. */
@RunWith(RobolectricTestRunner::class)
class InstallationRegistrationSuccessFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Runs each command at once on the calling thread. With the trampoline scheduler below, the
     * use cases deliver results without a background thread.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * The wizard store has its own preferences file and is shared by the session repository and
     * the gateway use case.
     */
    private val wizard = SharedPreferencesSessionStore(context.getSharedPreferences("installation_registration_wizard", Context.MODE_PRIVATE), Gson())
    private val session = InstallationSessionRepository(
        context.getSharedPreferences("installation_registration_session", Context.MODE_PRIVATE), Gson(), wizard
    )
    private val reports = DemoReportSource(context.getSharedPreferences("demo_report_session", Context.MODE_PRIVATE), Gson())

    @Test
    fun aFinishedRegistrationShowsTheOwnersEmail() {
        // Stored before the presenter exists, so the e-mail use case finds it on its first read.
        session.saveInstallationRegistrationConfiguration(
            InstallationRegistrationConfiguration(gatewaySerial = "7637415000000001", customerEmail = CustomerEmail("owner@example.com"))
        )
        val presenter = InstallationRegistrationFinishPresenter(
            InstallationRegistrationFinishPresenter.Result.FINISH,
            DeviceType2.fromCode(3),
            GatewaySessionUseCase(wizard, DemoGatewayRepository(), executor, thread),
            UpdateReportCacheUseCase(reports, session, executor, thread),
            UpdateReportAfterRegistrationUseCase(ReportDataRepository(ReportDatabase.open(context, Gson())), session, executor, thread),
            SetDemoReportReadyUseCase(reports, executor, thread),
            CustomerEmailUseCase(session, executor, thread),
            false
        )
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        host.inject = { (it as InstallationRegistrationSuccessFragment).presenter = presenter }
        val screen = InstallationRegistrationSuccessFragment.newInstance(5, 6, InstallationRegistrationFinishPresenter.Result.FINISH)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Runs the work posted to the main looper while the fragment started, so the text views
        // hold their final values when read.
        ShadowLooper.idleMainLooper()

        val root = screen.requireView()
        assertEquals("owner@example.com", root.findViewById<TextView>(R.id.emailText)!!.text.toString())
        // The expected text is resolved from the same context, so the check follows whatever the
        // resource holds.
        assertEquals(context.getString(R.string.screen_installation_registration_success_description_no_email),
            root.findViewById<TextView>(R.id.descriptionText)!!.text.toString())
    }
}
