/*
 * Turns UI commands into one-shot UI events. Commands go through a shared flow that is collected
 * in init, and each resulting event is wrapped in SingleUseValue and emitted on eventsFlow. Start
 * triggers a locale check and begins watching the current user, sending Completed whenever the
 * user is logged in; the other commands each map directly to one event. Rx subscriptions from
 * watching the user are held in uiMessages and cleared in onCleared.
 */
package com.example

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable

class UnlockFunctionalitiesViewModel(
    private val checkLocaleNotChinaUseCase: CheckLocaleNotChinaUseCase,
    private val getCurrentUserUseCase: GetUserUseCase
) : BaseRxViewModel() {

    override fun getScreenName() = "unlock_full_functionalities"

    sealed class Command {
        object Dismiss : Command()
        object Start : Command()
        object Unlock : Command()
        object Cancel : Command()
    }

    sealed class Event {
        class LocaleChecked(val value: Boolean) : Event()
        object Completed : Event()
        object Unlocked : Event()
        object Cancelled : Event()
    }

    /**
     * A replay of 1 means a command emitted before the collector subscribes still reaches it.
     */
    private val commands = MutableSharedFlow<Command>(replay = 1)
    /**
     * Replays the last 10 events to new subscribers and buffers 10 more before emit suspends.
     */
    private val events =
        MutableSharedFlow<SingleUseValue<Event>>(replay = 10, extraBufferCapacity = 10)

    val eventsFlow: SharedFlow<SingleUseValue<Event>> = events

    val uiMessages = CompositeDisposable()

    init {
        viewModelScope.launch {
            commands.collect { command ->
                when (command) {
                    Command.Start -> {
                        showUnlockDialog()
                        observeFeatures()
                    }
                    Command.Unlock -> sendEventFromCallback(Event.Unlocked)
                    Command.Cancel -> sendEventFromCallback(Event.Cancelled)
                    Command.Dismiss -> sendEventFromCallback(Event.Completed)
                }
            }
        }
    }

    /**
     * Emits in a new coroutine, so this returns before the command is handled.
     */
    fun triggerCommand(command: Command) = viewModelScope.launch {
        commands.emit(command)
    }

    private fun showUnlockDialog() {
        checkLocaleNotChinaUseCase.runUseCase(onNext = { isNotChina ->
            sendEventFromCallback(Event.LocaleChecked(isNotChina))
        })
    }

    /**
     * Completed is sent for every LoggedIn emission, so repeated emissions send it repeatedly.
     */
    private fun observeFeatures() {
        getCurrentUserUseCase.runUseCase(onNext = { user ->
            if (user is LoginState.LoggedIn) {
                sendEventFromCallback(Event.Completed)
            }
        }, onSubscribe = { uiMessages.add(it) })
    }

    private fun sendEventFromCallback(event: Event) = viewModelScope.launch {
        events.emit(SingleUseValue(event))
    }

    override fun onCleared() {
        uiMessages.clear()
        super.onCleared()
    }
}
