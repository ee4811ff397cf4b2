/*
 * A view model that turns actions for a monitoring screen into screen states and one-shot effects.
 * Callers emit actions through sendAction, and the collector started in init routes each one to a
 * handler. Handlers chain use-case requests through launchRequest success and error callbacks. A
 * result either replaces the screen-state list with a single state or is emitted as a wrapped
 * Effect on the effects flow.
 */
package com.example

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class MonitoringViewModel(
    private val getIsMonitoringAvailableUseCase: IsMonitoringAvailableUseCase,
    private val getCurrentUserUseCase: CurrentUserUseCase,
    private val checkInternetUseCase: CheckInternetUseCase,
    private val getMonitoringUrlUseCase: MonitoringUrlProvider,
) : BaseRxViewModel() {

    /**
     * New collectors receive up to the last 10 effects again. Up to 10 more are buffered beyond
     * that before emit suspends.
     */
    private val effectFlow = MutableSharedFlow<SingleUseValue<Effect>>(replay = 10, extraBufferCapacity = 10)
    /**
     * With replay of 1, the newest action stays cached, so the collector in init still sees an
     * action emitted before it subscribes.
     */
    private val actionFlow = MutableSharedFlow<MonitoringAction>(replay = 1)

    /**
     * Starts empty. Every update replaces the whole list with a one-element list, so there is no
     * merging of states.
     */
    private val screenStateFlow = MutableStateFlow<List<MonitoringScreenState>>(emptyList())

    val effects: SharedFlow<SingleUseValue<Effect>> = effectFlow
    val screenState: StateFlow<List<MonitoringScreenState>> = screenStateFlow

    init {
        viewModelScope.launch {
            // A single collector handles actions one at a time, in the order they were emitted.
            actionFlow.collect { action ->
                when (action) {
                    MonitoringAction.VerifyAccess -> verifyAccess()
                    MonitoringAction.CheckMonitoringAvailability -> checkMonitoringAvailability()
                    MonitoringAction.CheckInternet -> checkInternetConnection()
                }
            }
        }
    }

    /**
     * Logs the error and switches the screen to the generic error state. It is used as the error
     * callback for the first two steps of verifyAccess and for URL loading.
     */
    fun handleError(error: Throwable) {
        Logger.d(error)
        showErrorState()
    }

    private fun checkInternetConnection() {
        // The login-button event is tracked before the request starts, so it is recorded even when
        // the check fails.
        MonitoringButtonEvent.MonitoringLoginClickedButton.track()
        checkInternetUseCase
            .launchRequest(
                onSuccess = { isConnected ->
                    if (isConnected) {
                        sendEffect(Effect.InternetConnected)
                    } else {
                        sendEffect(Effect.InternetDisconnected)
                    }
                },
                onError = { showErrorState() },
            )
    }

    /**
     * This runs the same internet check as checkInternetConnection. A connected result opens the
     * monitoring screen instead of reporting InternetConnected.
     */
    private fun checkMonitoringAvailability() {
        MonitoringButtonEvent.MonitoringRegisterClickedButton.track()
        checkInternetUseCase
            .launchRequest(
                onSuccess = { isConnected ->
                    if (isConnected) {
                        sendEffect(Effect.ShowMonitoringScreen)
                    } else {
                        sendEffect(Effect.InternetDisconnected)
                    }
                },
                onError = { showErrorState() },
            )
    }

    // Unavailable: show loading. Otherwise a logged-in user with internet gets the monitoring URL.
    private fun verifyAccess() {
        // Each request starts only after the previous one succeeds. Errors in the availability and
        // user steps are logged through handleError, while an internet-check error only shows the
        // error state.
        getIsMonitoringAvailableUseCase
            .launchRequest(
                onSuccess = { isMonitoringAvailable ->
                    if (!isMonitoringAvailable) {
                        showLoadingState()
                    } else {
                        getCurrentUserUseCase
                            .launchRequest(
                                onSuccess = { loginState ->
                                    if (loginState is User.LoggedIn) {
                                        checkInternetUseCase
                                            .launchRequest(
                                                onSuccess = { isConnected ->
                                                    if (isConnected) {
                                                        loadMonitoringUrl()
                                                    } else {
                                                        showNoInternetState()
                                                    }
                                                },
                                                onError = { showErrorState() },
                                            )
                                    } else {
                                        showEmptyState()
                                    }
                                },
                                onError = ::handleError,
                            )
                    }
                },
                onError = ::handleError,
            )
    }

    private fun sendEffect(effect: Effect) {
        // Emitting inside a coroutine lets the non-suspending callbacks send effects without
        // blocking.
        viewModelScope.launch {
            effectFlow.emit(SingleUseValue(effect))
        }
    }

    private fun updateScreenState(state: List<MonitoringScreenState>) {
        screenStateFlow.value = state
    }

    /**
     * May suspend while the cached action has not yet been taken by a slow collector.
     */
    suspend fun sendAction(action: MonitoringAction) {
        actionFlow.emit(action)
    }

    private fun loadMonitoringUrl() {
        viewModelScope.launch {
            // A Throwable from getMonitoringUrl is caught and routed to handleError. It is not
            // thrown out of the coroutine.
            runCatching { getMonitoringUrlUseCase.getMonitoringUrl() }
                .onFailure {
                    handleError(it)
                }
                .onSuccess { url ->
                    sendEffect(Effect.OpenMonitoring(url.url))
                }
        }
    }

    private fun showNoInternetState() {
        // The error type is set to NO_INTERNET, unlike showErrorState, which relies on the Error
        // constructor's default.
        updateScreenState(listOf(MonitoringScreenState.Error(MonitoringScreenState.Error.ErrorType.NO_INTERNET)))
    }

    private fun showLoadingState() {
        updateScreenState(listOf(MonitoringScreenState.Loading))
    }

    private fun showErrorState() {
        updateScreenState(listOf(MonitoringScreenState.Error()))
    }

    private fun showEmptyState() {
        updateScreenState(listOf(MonitoringScreenState.Empty))
    }

    sealed class MonitoringAction {
        object VerifyAccess : MonitoringAction()
        object CheckInternet : MonitoringAction()
        object CheckMonitoringAvailability : MonitoringAction()
    }

    sealed class Effect {
        object ShowMonitoringScreen : Effect()
        class OpenMonitoring(
            val url: String,
        ) : Effect() {
            override fun toString(): String = "OpenMonitoring(url=$url)"
            /**
             * Equality and hashCode depend only on url, so two OpenMonitoring effects with the
             * same url compare equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OpenMonitoring) return false
                if (url != other.url) return false
                return true
            }

            override fun hashCode(): Int {
                return url.hashCode()
            }
        }

        object InternetConnected : Effect()
        object InternetDisconnected : Effect()
    }

    companion object {
        private const val SCREEN_NAME = "monitoring_screen"
    }

    /**
     * Returns the fixed name "monitoring_screen" from the companion constant.
     */
    override fun screenName(): String = SCREEN_NAME
}
