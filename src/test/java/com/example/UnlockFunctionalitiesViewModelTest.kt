/*
 * Runs the unlock view model against the iam and backend objects opened here, with repositories
 * built by RepositoryModule after the backend setting is placed in a system property. With a user
 * signed in, the view model is expected to emit Completed. After the session is cleared, a fresh
 * view model still passes the locale check but never completes. events collects the view model's
 * events while idling the main looper in real time, for at most three seconds.
 */
package com.example

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import cloud.BackendStandIn
import cloud.IamStandIn
import com.example.UnlockFunctionalitiesViewModel.Command
import com.example.UnlockFunctionalitiesViewModel.Event
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The unlock dialog completes for the signed-in user (as the backend names them) and not once signed out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnlockFunctionalitiesViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun forgetSettings() {
        // Clears the backend setting after each test, so later tests do not reach this test's
        // backend.
        System.clearProperty(CloudSettings.BACKEND_SETTING)
    }

    @Test
    fun aSignedInUserCompletesTheUnlockASignedOutOneDoesNot() {
        IamStandIn().use { iam ->
            BackendStandIn(null, iam).use { backend ->
                iam.start()
                // The value returned by start is placed before any repository below is built.
                System.setProperty(CloudSettings.BACKEND_SETTING, backend.start())
                val modules = RepositoryModule()
                val configuration = modules.provideSessionConfiguration()
                val sessions = modules.provideIamSessionRepository(context, configuration)
                val users = modules.provideUserRepository(
                    modules.provideNetworkGateway(context, modules.provideLoginIamApi(modules.provideIamRepository(sessions)), sessions)
                )
                // Setting the country to DE lets the locale check pass in both phases.
                val settings = PreferencesStorage(context.getSharedPreferences("settings", Context.MODE_PRIVATE), Gson())
                settings.setCountry("DE")
                // A factory, so each phase gets a fresh view model that starts with no events.
                val viewModel = {
                    UnlockFunctionalitiesViewModel(
                        CheckLocaleNotChinaUseCase(settings, JobExecutor(), UiThread()),
                        GetUserUseCase(JobExecutor(), UiThread(), users)
                    )
                }

                sessions.saveSession(SamlSession.fromAccessToken(configuration, signIn(iam)))
                // Waits for the user repository to report LoggedIn; blockingFirst throws if that
                // takes more than 20 seconds.
                users.observeLoginState().filter { it is LoginState.LoggedIn }.timeout(20, TimeUnit.SECONDS).blockingFirst()
                val signedIn = events(viewModel())
                assertTrue(signedIn.contains(Event.Completed))

                // blockingAwait waits until the session is cleared before the second view model
                // starts.
                sessions.clearAll().blockingAwait()
                val signedOut = events(viewModel())
                assertTrue(signedOut.any { it is Event.LocaleChecked && it.value })
                assertFalse(signedOut.contains(Event.Completed))
            }
        }
    }

    private fun events(viewModel: UnlockFunctionalitiesViewModel): List<Event> {
        val events = mutableListOf<Event>()
        // The collector is launched before Start is sent, so early events are not missed; only
        // non-null results of take() are kept.
        viewModel.viewModelScope.launch { viewModel.eventsFlow.collect { value -> value.take()?.let { events += it } } }
        viewModel.triggerCommand(Command.Start)
        val end = System.currentTimeMillis() + 3_000
        // The loop stops as soon as Completed arrives, or else after three seconds of real time,
        // so the signed-out case always waits the full three seconds.
        while (!events.contains(Event.Completed) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return events
    }
}
