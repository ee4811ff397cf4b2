package com.example

import android.accounts.AccountManager
import android.app.Application
import android.os.Looper
import cloud.IamStandIn
import cloud.LimasStandIn
import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser
import io.reactivex.Maybe
import io.reactivex.Observable
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginIamViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun signInFromTheRedirectEndsOnceTheRefusedLicenceHasBeenTriedThreeTimes() {
        IamStandIn().use { iam ->
            LimasStandIn().use { limas ->
                val configuration = SessionConfiguration(iam.start())
                // Sessions are kept as Android accounts of type com.example.iam.
                val sessions = IamSessionRepository2(AndroidAccountSessionStorage(AccountManager.get(context), "com.example.iam"), configuration)
                val licenceRequests = AtomicInteger()
                val client = LimasApiFactory.createHttpClient().newBuilder()
                    .addInterceptor { chain -> licenceRequests.incrementAndGet(); chain.proceed(chain.request()) }.build()
                val limasService = LimasApiFactory.createLimasService(LimasApiFactory.createRetrofit(client, LimasCredentials(limas.start())))
                val licenseApi = LicenseApiImpl(context)
                val users = object : LoginIamApi2 {
                    // An active session becomes a logged-in user named from the SAML session. The
                    // cast throws if the active session is of another kind.
                    override fun getCurrentUser(): Observable<NetworkUser> = sessions.observeDevices().map {
                        if (it.isActive) NetworkUser.LoggedIn("1", (it as SamlSession).userName, null, null, null, null, null, null, null, null, null)
                        else NetworkUser.LoggedOut
                    }
                }
                // The user id is fixed at "1", matching the id given to the logged-in user.
                val userId = object : TextSource {
                    override val text: Maybe<String> = Maybe.just("1")
                }
                val viewModel = LoginIamViewModel(
                    context,
                    CreateAuthSessionUseCase(sessions, configuration),
                    SamlRedirectChecker(),
                    GetLoginIamUrlUseCase(iam.baseUrl() + "login", "vizard://login"),
                    GetLoggedUserUseCase(users),
                    GetLimasLicenseAndSaveUseCase(limasService, licenseApi, userId, context)
                )

                viewModel.handleRedirectUrl("vizard://login?token=not-a-token")
                await { viewModel.getError().value != null }
                assertEquals(context.getString(com.zenbetor.vizard.presentation.release.R.string.screen_login_failed), viewModel.getError().value!!.take())
                assertFalse(viewModel.isCompleted().value!!)

                val form = FormBody.Builder().add("email", "fitter@example.com").add("redirect_uri", "vizard://login").build()
                val redirect = OkHttpClient.Builder().followRedirects(false).build()
                    .newCall(Request.Builder().url(iam.baseUrl() + "login").post(form).build()).execute().use { it.header("Location")!! }
                viewModel.handleRedirectUrl(redirect)
                await { viewModel.isCompleted().value == true }

                assertTrue(sessions.observeDevices().blockingFirst().isActive)
                assertEquals(3, licenceRequests.get())
                // The refused licence left no file behind.
                assertFalse(File(licenseApi.getPath()).exists())
                assertFalse(viewModel.isLoading().value!!)
            }
        }
    }

    /**
     * Polls for up to 20 s, idling the main looper and sleeping 20 ms each round. It does not fail
     * on timeout; the assertions that follow do. The final idle runs anything posted after the
     * condition turned true.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
