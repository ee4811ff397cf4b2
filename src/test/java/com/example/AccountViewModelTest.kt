package com.example

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import cloud.BackendStandIn
import cloud.IamStandIn
import com.example.AccountViewModel.Command
import com.example.AccountViewModel.Event
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The account screen's view model shows the signed-in user and, after the logout, no one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun forgetSettings() {
        System.clearProperty(CloudSettings.BACKEND_SETTING)
    }

    @Test
    fun theSignedInUserIsShownUntilTheLogout() {
        IamStandIn().use { iam ->
            BackendStandIn(null, iam).use { backend ->
                iam.start()
                // The property is set to the address backend.start() returns before any of the
                // modules below are created.
                System.setProperty(CloudSettings.BACKEND_SETTING, backend.start())
                val modules = RepositoryModule()
                val configuration = modules.provideSessionConfiguration()
                val sessions = modules.provideIamSessionRepository(context, configuration)
                val users = modules.provideUserRepository(
                    modules.provideNetworkGateway(context, modules.provideLoginIamApi(modules.provideIamRepository(sessions)), sessions)
                )
                val settings = PreferencesStorage(context.getSharedPreferences("settings", Context.MODE_PRIVATE), Gson())
                settings.setCountry("DE")
                sessions.saveSession(SamlSession.fromAccessToken(configuration, signIn(iam)))
                // Waits up to 20 s for the first LoggedIn state; if the timeout passes first,
                // blockingFirst throws and the test fails.
                users.observeLoginState().filter { it is LoginState.LoggedIn }.timeout(20, TimeUnit.SECONDS).blockingFirst()

                val viewModel = AccountViewModel(
                    GetUserUseCase(JobExecutor(), UiThread(), users),
                    LogoutUserHandler(sessions),
                    CheckLocaleNotChinaUseCase(settings, JobExecutor(), UiThread())
                )
                val events = mutableListOf<Event>()
                // viewModelScope runs on the main looper, so collected events only arrive while
                // awaitEvent and the logout loop idle Robolectric's main looper.
                viewModel.viewModelScope.launch { viewModel.events.flow.collect { events += it } }

                viewModel.triggerCommand(Command.RefreshUser)
                awaitEvent(events, Event.Loaded)
                // Index 3 is where the signed-in user's row is expected, so the assertion also
                // fixes that row order.
                assertEquals("fitter@example.com", viewModel.items.value[3].label)

                viewModel.triggerCommand(Command.Logout)
                val end = System.currentTimeMillis() + 5_000
                // The logout is checked through the repository rather than an event: every 20 ms
                // for up to 5 s, the main looper is idled until the state leaves LoggedIn.
                while (users.getLoginState().blockingGet() is LoginState.LoggedIn && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
                viewModel.triggerCommand(Command.RefreshUser)
                awaitEvent(events, Event.LoggedOut)
            }
        }
    }

    private fun awaitEvent(events: List<Event>, event: Event) {
        val end = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for up to 5 s, idling the main looper each round; when the wait runs
        // out, the assert message lists the events seen.
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("no $event in $events", events.contains(event))
    }
}
