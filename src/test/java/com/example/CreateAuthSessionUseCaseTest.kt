/*
 * Signs in through IamStandIn's login page and checks that the session outlives a new repository
 * instance until clearAll. GetLoginIamUrlUseCase builds the login URL. The page's hidden
 * redirect_uri is posted back with an email, and extractToken reads the token from the redirect.
 * CreateAuthSessionUseCase rejects a malformed token and keeps a real one. Repositories are
 * created fresh over the same AccountManager account type, so any state they see comes from
 * account storage.
 */
package com.example

import android.accounts.AccountManager
import android.app.Application
import cloud.IamStandIn
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateAuthSessionUseCaseTest {

    /**
     * The same configuration is used by the repositories and by every CreateAuthSessionUseCase.
     */
    private val configuration = SessionConfiguration("http://127.0.0.1/")

    /**
     * Each call builds a new repository, so later checks cannot rely on anything held in memory.
     */
    private fun repository() = IamSessionRepository2(
        AndroidAccountSessionStorage(AccountManager.get(RuntimeEnvironment.getApplication()), "com.example.iam"),
        configuration
    )

    @Test
    fun signInThroughTheLoginPageKeepsTheSessionUntilSignOut() = runBlocking {
        IamStandIn().use { iam ->
            var loginUrl = ""
            // The URL is passed back through the onSuccess callback.
            GetLoginIamUrlUseCase(iam.start() + "login", "vizard://login").execute(Unit, onSuccess = { loginUrl = it })
            val client = OkHttpClient.Builder().followRedirects(false).build()
            val page = client.newCall(Request.Builder().url(loginUrl).build()).execute().use { it.body!!.string() }
            // Takes the value of the page's redirect_uri field; !! fails the test if the page has
            // none.
            val redirectUri = Regex("name=\"redirect_uri\" value=\"([^\"]*)\"").find(page)!!.groupValues[1]
            val form = FormBody.Builder().add("email", "fitter@example.com").add("redirect_uri", redirectUri).build()
            // The form goes to the base URL's login path, and the Location header of the
            // unfollowed redirect is kept.
            val redirect = client.newCall(Request.Builder().url(iam.baseUrl() + "login").post(form).build()).execute()
                .use { it.header("Location")!! }
            val token = extractToken(redirect)!!

            // runCatching captures the failure that a malformed token is expected to raise.
            assertTrue(runCatching { CreateAuthSessionUseCase(repository(), configuration).execute("not-a-token") }.isFailure)
            CreateAuthSessionUseCase(repository(), configuration).execute(token)

            // A fresh repository can only see the session through account storage.
            val restarted = repository()
            assertTrue(restarted.observeDevices().blockingFirst().isActive)
            assertEquals(token, GetAuthToken(IamSessionTokenProvider(restarted)).execute())
            assertEquals("fitter@example.com", iam.userOf(token))

            // blockingAwait waits until clearing has completed before the next checks.
            restarted.clearAll().blockingAwait()
            assertFalse(restarted.observeDevices().blockingFirst().isActive)
            // After clearing, even a new repository finds no token.
            assertNull(GetAuthToken(IamSessionTokenProvider(repository())).execute())
        }
    }
}
