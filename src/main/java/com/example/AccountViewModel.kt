/*
 * Runs an account screen. Commands passed to triggerCommand are collected by a single coroutine
 * started in init, which turns each one into a logout, a user load, or a UI event emitted on the
 * separate events channel. A user load emits Loaded and publishes five configuration items to
 * items when the state is logged in, and emits LoggedOut otherwise. Creation also runs the locale
 * check and, when it reports false, queues a Dismiss command that becomes a Close event.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AccountViewModel(
    private val getCurrentUserUseCase: GetUserUseCase,
    private val logoutUserHandler: LogoutUserHandler,
    private val checkLocaleNotChinaUseCase: CheckLocaleNotChinaUseCase
) : BaseRxViewModel() {

    var title: String? = null

    override fun getScreenName(): String = "account"

    private val eventChannel = EventChannel<Event>()
    val events: EventChannel<Event> = eventChannel
    private val commandChannel = EventChannel<Command>()

    sealed class Command {

        object RefreshUser : Command()

        object Reload : Command()

        object ShowLoading : Command()

        object Logout : Command()

        object Dismiss : Command()
    }

    sealed class Event {

        object Refreshed : Event()

        object Loading : Event()

        object LoadFailed : Event()

        object Loaded : Event()

        object Close : Event()

        object LoggedOut : Event()
    }

    private val mutableItems =
        MutableStateFlow<List<ConfigurationItem>>(emptyList())
    /**
     * Stays an empty list until the first successful load with a logged-in state.
     */
    val items: StateFlow<List<ConfigurationItem>> = mutableItems

    init {
        viewModelScope.launch {
            commandChannel.flow.collect { command ->
                when (command) {
                    Command.Logout -> logout()
                    Command.RefreshUser -> loadUser()
                    Command.ShowLoading -> send(Event.Loading)
                    Command.Reload -> send(Event.Refreshed)
                    Command.Dismiss -> send(Event.Close)
                }
            }
        }
        // Closes the screen when the locale check does not pass
        checkLocaleNotChinaUseCase
            .invoke(onSuccess = { activityHostAllowedPresentChina ->
                if (!activityHostAllowedPresentChina) {
                    // Dismiss goes through the command channel, not send, so it takes the same
                    // path as external commands and reaches the UI as Event.Close.
                    viewModelScope.launch {
                        commandChannel.emit(Command.Dismiss)
                    }
                }
            })
    }

    fun logout() {
        logoutUserHandler.execute(disposables)
    }

    fun loadUser() {
        // On error it emits LoggedOut, and the trailing mutableItems.value only serves as the
        // lambda's result, so items keep their last value. On subscribe the subscription joins
        // disposables and Loading is emitted before any result.
        getCurrentUserUseCase.invoke(onError = {
            sendLoggedOut()
            mutableItems.value
        }, onSuccess = { loginState ->
            when (loginState) {
                is LoginState.LoggedIn -> {
                    send(Event.Loaded)
                    mutableItems.value = mapToItems(loginState)
                }

                is LoginState.LoggedOut -> {
                    sendLoggedOut()
                }
            }
        }, onSubscribe = {
            disposables.add(it)
            send(Event.Loading)
        })
    }

    private fun sendLoggedOut() {
        send(Event.LoggedOut)
    }

    /**
     * Items come in a fixed order: company number, first name, last name, email, address. A null
     * address becomes an empty string rather than a formatted one.
     */
    private fun mapToItems(it: LoginState.LoggedIn) = listOf(
        ConfigurationItem(
            R.string.screen_account_information_company_number_title,
            it.companyNumber,
            ContactField.COMPANY_NUMBER
        ),
        ConfigurationItem(
            R.string.screen_account_information_first_name_title,
            it.firstName,
            ContactField.FIRST_NAME
        ),
        ConfigurationItem(
            R.string.screen_account_information_last_name_title,
            it.lastName,
            ContactField.LAST_NAME
        ),
        ConfigurationItem(
            R.string.screen_account_information_email_title,
            it.emailAddress,
            ContactField.EMAIL
        ),
        ConfigurationItem(
            R.string.screen_account_information_address_title,
            it.address?.let {
                AddressFormatter.formatAddress(it)
            } ?: "",
            ContactField.ADDRESS
        )
    )

    /**
     * Each event is emitted in its own coroutine, so callers return without waiting for
     * collectors.
     */
    private fun send(event: Event) {
        viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    /**
     * Returns the Job of the launched emission.
     */
    fun triggerCommand(command: Command) = viewModelScope.launch {
        commandChannel.emit(command)
    }
}
