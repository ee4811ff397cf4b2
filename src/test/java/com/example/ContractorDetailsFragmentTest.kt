/*
 * Types contractor details into ContractorDetailsFragment, confirms them with the first button of
 * its action sheet, and checks what PreferencesStorage keeps. The helper open hosts a new fragment
 * whose presenter reads and writes that same settings store, then runs the main looper. Opening a
 * second screen on the same store shows whether the kept details come back.
 */
package com.example

import android.content.Context
import android.widget.Button
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The contractor's details typed on their screen are kept for the reports and shown when it opens again. */
@RunWith(RobolectricTestRunner::class)
class ContractorDetailsFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Inline executor and trampoline scheduler: a use case finishes within the call that starts
     * it.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    /**
     * One store shared by every screen opened in a test, so the second screen reads what the first
     * one saved.
     */
    private val settings = PreferencesStorage(context.getSharedPreferences("settings", Context.MODE_PRIVATE), Gson())

    private fun open(): Pair<ScreenHostActivity, ContractorDetailsFragment> {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        // Presenter and fetch use case share the store the test inspects.
        host.inject = { (it as ContractorDetailsFragment).presenter = ContractorDetailsPresenter(ContractorFetchUseCase(settings, executor, thread), settings) }
        val screen = ContractorDetailsFragment.newInstance(false)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Runs posted work so that loading has finished before the caller looks at the views.
        ShadowLooper.idleMainLooper()
        return host to screen
    }

    @Test
    fun detailsTypedAreKeptAndShownAgain() {
        val (host, screen) = open()
        val binding = screen.binding
        binding.companyNameInput.setText("Heating Ltd")
        binding.contactPersonInput.setText("Ann Fitter")
        binding.emailInput.setText("ann@example.com")
        // The action sheet is searched for its first Button child, which the test treats as the
        // confirming one.
        val sheet = binding.actionButton
        // Moves the shadow clock two seconds on before the click; the same step comes before every
        // action-button click in these tests.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(host.isFinishing)
        // The contact person's text is expected in firstName.
        assertEquals(Contractor(firstName = "Ann Fitter", email = "ann@example.com", companyName = "Heating Ltd"), settings.getContractor())
        // A new screen on the same store should show the kept company name and email.
        val again = open().second.binding
        assertEquals("Heating Ltd", again.companyNameInput.text.toString())
        assertEquals("ann@example.com", again.emailInput.text.toString())
    }
}
