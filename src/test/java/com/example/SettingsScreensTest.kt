package com.example

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The landing page's settings screens, opened as the wizard's navigator opens them (added to the activity's screens). */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    /**
     * Runs before each test so that no WorkManager instance survives from an earlier one.
     */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @After
    fun forgetSettings() {
        listOf(CloudSettings.IAM_SETTING, CloudSettings.BACKEND_SETTING, CloudSettings.LIMAS_SETTING).forEach { System.clearProperty(it) }
    }

    @Test
    fun unlockOpensTheSignInInItsPlaceAndTheLicenceIsRefused() {
        IamStandIn().use { iam ->
            LimasStandIn().use { limas ->
                BackendStandIn(null, iam).use { backend ->
                    System.setProperty(CloudSettings.IAM_SETTING, iam.start())
                    System.setProperty(CloudSettings.LIMAS_SETTING, limas.start())
                    System.setProperty(CloudSettings.BACKEND_SETTING, backend.start())
                    val activity = landingPage()
                    activity.addFragment(UnlockFunctionalitiesFragment.newInstance())
                    idle()
                    assertTrue(texts(activity).contains("Unlock all functionalities"))
                    click(activity, "Log in")

                    val login = activity.supportFragmentManager.findFragmentByTag("LoginIamDialogFragment") as LoginFragment
                    val webView = login.binding!!.webView
                    // With redirects switched off, the login response's Location header can be
                    // read directly instead of being followed.
                    val http = OkHttpClient.Builder().followRedirects(false).build()
                    val form = FormBody.Builder().add("email", "fitter@example.com").add("redirect_uri", CloudSettings.REDIRECT_URI).build()
                    val redirect = http.newCall(Request.Builder().url(iam.baseUrl() + "login").post(form).build()).execute().use { it.header("Location")!! }
                    // Passes the redirect to the web view's client as if the page had started
                    // loading; the login dialog is expected to close when it sees this address.
                    shadowOf(webView).webViewClient.onPageStarted(webView, redirect, null)
                    // await returns quietly on timeout; the assertions below report any failure.
                    await { activity.supportFragmentManager.findFragmentByTag("LoginIamDialogFragment") == null }

                    assertEquals(3, limas.refused())
                    assertTrue(activity.wizardFragment() is UserLandingPageFragment)
                }
            }
        }
    }

    @Test
    fun theOpenSourceLicencesAreListedAndOneShowsItsText() {
        val activity = landingPage()
        activity.addFragment(OpenSourceLicensesFragment.newInstance(0, 0))
        idle()
        assertTrue(texts(activity).containsAll(listOf("Apache License 2.0", "MIT License", "BSD License")))

        // The screen is expected to show the MIT text, beginning with its name and containing its
        // grant clause.
        activity.addFragment(LicenseFragment.newInstance(0, "mit", LicenseType.MIT.ordinal))
        idle()
        assertTrue(texts(activity).any { it.startsWith("MIT License") && it.contains("Permission is hereby granted") })
    }

    @Test
    fun theTermsOfUseOpenAtTheLinkThatTheBackendNamesForTheCountry() {
        BackendStandIn(null, null).use { backend ->
            System.setProperty(CloudSettings.BACKEND_SETTING, backend.start())
            // Registers a terms-of-use address for DE; the screen is expected to load exactly this
            // URL.
            backend.putLegalDocument("DE", "legal_terms_of_use", backend.baseUrl() + "documents/terms-de")
            val activity = landingPage()
            activity.addFragment(WebsiteFragment.newInstance(0, "Terms of use", LegalLinkType.TERMS_OF_USE.ordinal))
            idle()
            val webView = shadowOf(activity.findViewById<WebView>(R.id.web_view))
            // Waits until the web view has loaded any address, then compares it with the
            // registered one.
            await { webView.lastLoadedUrl != null }
            assertEquals(backend.baseUrl() + "documents/terms-de", webView.lastLoadedUrl)
        }
    }

    private fun landingPage(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(activity, "Skip")
        return activity
    }

    private fun click(activity: MainActivity, text: String) {
        idle()
        // No waiting happens beyond idle; first throws NoSuchElementException if no visible
        // TextView has exactly this text.
        val view = views(activity.window.decorView).first { it is TextView && it.text.toString() == text }
        assertTrue(view.performClick())
        idle()
    }

    private fun texts(activity: MainActivity) = views(activity.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * Hidden views are dropped together with their subtrees, so texts and click see only what is
     * on screen.
     */
    private fun views(view: View): List<View> = if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Each call makes 10 rounds that run looper tasks up to 50 ms ahead and then sleep 10 ms,
     * which advances the looper's clock by 500 ms in total.
     */
    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) }

    /**
     * Calls idle repeatedly, each call taking at least 100 ms, until done holds or 20 s have
     * passed.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) idle()
    }
}
