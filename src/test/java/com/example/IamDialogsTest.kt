/*
 * Runs the landing page's "Log in" and "Register" entries against local IAM, licence and backend
 * servers whose URLs reach the app through system properties. The login test checks the URL the
 * web view loads, signs in over HTTP without following the redirect, and feeds the redirect to the
 * web view client as the page would. It then waits for the login dialog to close and checks the
 * completed view model, the refusal count, the single account, the absent licence file and the
 * arrival at the installation actions. The register test checks only the registration page's URL.
 */
package com.example

import android.accounts.AccountManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import cloud.BackendStandIn
import cloud.IamStandIn
import cloud.LimasStandIn
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The sign-in and registration pages as the landing page opens them, the app pointed at the
 * cloud stand-ins on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class IamDialogsTest {

    @Before
    fun forgetWorkManager() {
        // Before each test, WorkManager's instance is cleared and FakeAndroidKeyStore is
        // installed, both ahead of any activity being built.
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
    }

    @After
    fun forgetSettings() {
        // Clears the three endpoint properties so that one test's server URLs are not used by the
        // next.
        listOf(CloudSettings.IAM_SETTING, CloudSettings.BACKEND_SETTING, CloudSettings.LIMAS_SETTING).forEach { System.clearProperty(it) }
    }

    @Test
    fun logInSignsInOnTheIamPageAndEndsAfterTheRefusedLicence() {
        // The nested use blocks close the servers innermost first when the test ends, even on
        // failure.
        IamStandIn().use { iam ->
            LimasStandIn().use { limas ->
                BackendStandIn(null, iam).use { backend ->
                    System.setProperty(CloudSettings.IAM_SETTING, iam.start())
                    System.setProperty(CloudSettings.LIMAS_SETTING, limas.start())
                    System.setProperty(CloudSettings.BACKEND_SETTING, backend.start())
                    // The activity is built only after all three endpoints are set.
                    val activity = landingPage()
                    click(activity, "Log in")

                    val login = activity.supportFragmentManager.findFragmentByTag("LoginIamDialogFragment") as LoginFragment
                    val webView = login.binding!!.webView
                    val page = shadowOf(webView).lastLoadedUrl
                    // The redirect URI travels percent-encoded in the page's query.
                    assertEquals(iam.baseUrl() + "login?redirect_uri=vizard%3A%2F%2Flogin", page)
                    // The user signs in on the page, which redirects with the token.
                    val http = OkHttpClient.Builder().followRedirects(false).build()
                    // Redirects are not followed, so the POST's Location header can be read; this
                    // GET first checks that the page holds a sign-in form.
                    assertTrue(http.newCall(Request.Builder().url(page).build()).execute().use { it.body!!.string() }.contains("<form"))
                    val form = FormBody.Builder().add("email", "fitter@example.com").add("redirect_uri", CloudSettings.REDIRECT_URI).build()
                    val redirect = http.newCall(Request.Builder().url(iam.baseUrl() + "login").post(form).build()).execute().use { it.header("Location")!! }
                    // The view model is taken while the dialog still exists; passing the redirect
                    // to onPageStarted replays what the web view would report on navigation.
                    val viewModel = login.viewModel
                    shadowOf(webView).webViewClient.onPageStarted(webView, redirect, null)
                    await { activity.supportFragmentManager.findFragmentByTag("LoginIamDialogFragment") == null }

                    // await returns quietly on timeout, so these assertions do the checking.
                    assertTrue(viewModel.isCompleted().value!!)
                    // The limas server must report exactly three refusals.
                    assertEquals(3, limas.refused())
                    // One account of the app's package type means the session was stored once.
                    assertEquals(1, AccountManager.get(activity).getAccountsByType(activity.packageName).size)
                    // No file may be left at the path that LicenseApiImpl reports.
                    assertFalse(File(LicenseApiImpl(activity).getPath()).exists())
                    // The signed-in user goes on to the installation actions.
                    await { activity.supportFragmentManager.findFragmentById(R.id.container) is InstallationActionsFragment }
                    assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is InstallationActionsFragment)
                }
            }
        }
    }

    @Test
    fun registerOpensTheIamRegistrationPage() {
        IamStandIn().use { iam ->
            System.setProperty(CloudSettings.IAM_SETTING, iam.start())
            val activity = landingPage()
            click(activity, "Register")

            val register = activity.supportFragmentManager.findFragmentByTag("RegisterIamFragment") as RegisterWebDialogFragment
            assertEquals(iam.baseUrl() + "register", shadowOf(register.binding!!.webView).lastLoadedUrl)
        }
    }

    private fun landingPage(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(activity, "Skip")
        return activity
    }

    private fun click(activity: MainActivity, text: String) {
        idle()
        // Takes the first visible TextView with exactly this text; if none is found, first throws
        // and the test fails.
        val view = views(activity.window.decorView).first { it is TextView && it.text.toString() == text }
        assertTrue(view.performClick())
        idle()
    }

    private fun views(view: View): List<View> = if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Ten rounds of running the main looper, with a 10 ms sleep between them, let work posted from
     * other threads arrive.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    private fun await(done: () -> Boolean) {
        // Polls for at most 20 s of wall-clock time.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) idle()
    }
}
