/*
 * Drives a commissioning screen that first disconnects a device from its network and then verifies
 * the gateway. While gatewayDisconnectionInProgress is true, onResume starts a timer that updates
 * the title and, in parallel, reads a value stored as serialNumber before running the
 * AP-enable/disconnect completable. The three nested callback classes handle that completable's
 * error, completion and subscription, reaching into the presenter's private state. Completion
 * clears the flag and checks internet access, which leads to loading credentials, fetching the
 * gateway status and mapping it to view states. Later resumes repeat only the internet check.
 */
package com.example

import com.zenbetor.vizard.domain.exception.NetworkError
import com.zenbetor.vizard.domain.exception.ReportableException
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.disposables.Disposable

class DeviceNetworkConnectedPresenter(
    private val deviceType: DeviceType2,
    private val saveGatewayApAndDisconnectDeviceUseCase: GatewayApEnableUseCase,
    private val checkInternetUseCase: InternetAvailabilityUseCase,
    private val getGatewayCredentialsUseCase: GetGatewayCredentialsUseCase,
    private val saveGatewayCredentialsUseCase: GatewayStatusUseCase,
    private val fetchGatewayStatusUseCase: FetchGatewayStatusUseCase,
    private val deviceNetworkConnectionTimerUseCase: DeviceNetworkConnectionTimerUseCase,
    private val deviceConnectionReinitUseCase: DeviceConnectionReinitUseCase,
    private val storeTcuVersionInCache: TcuVersionUseCase,
) : BasePresenter<CommissioningView>() {
    /**
     * Set from the TCU version use case's result; null until then, and sent with both disconnect
     * analytics events.
     */
    private var serialNumber: String? = null
    override fun getScreenName() = "device_network_connected"

    /**
     * Timer subscription; disposed when the disconnect step completes or fails, and checked in
     * onResume so the timer is not started twice.
     */
    private var networkConnectionDisposable: Disposable? = null
    /**
     * Subscription of the disconnect completable, stored by DisposableSetter.
     */
    private var reconnectionDisposable : Disposable? = null
    /**
     * Last status emitted by fetchGatewayStatus and read on its completion; it is not reset
     * between fetches.
     */
    private var gatewayStatus: GatewayStatus? = null
    /**
     * Passed as the disconnect use case's parameter; becomes true once a NotAvailableException has
     * been handled.
     */
    private var networkNotAvailable: Boolean = false
    /**
     * Starts true and is cleared only by ConnectionRestartAction; it selects which branch onResume
     * takes.
     */
    private var gatewayDisconnectionInProgress: Boolean = true

    fun startDeviceNetworkConnection() {
        trackScreenView()
        openNextScreen(deviceType)
    }

    /**
     * Maps a status to a view state: null or UNKNOWN hides progress, REGISTERED shows the default
     * state. PRODUCED shows confirmation when enabled and active, hides progress when enabled but
     * inactive, and reports an error when disabled.
     */
    private fun handleGatewayStatus(gateway: GatewayStatus?) {
        if (gateway == null) {
            view.hideProgress()
        } else {
            when (gateway.status) {
                GatewayStatus.StatusType.REGISTERED -> view.showDefaultState()
                GatewayStatus.StatusType.PRODUCED -> {
                    if (gateway.isEnabled && gateway.isActive)
                        view.showConfirmation()
                    else if (gateway.isEnabled && !gateway.isActive) {
                        view.hideProgress()
                    } else if (!gateway.isEnabled)
                        showUnexpectedError(Exception("Verification failed!"))
                }
                GatewayStatus.StatusType.UNKNOWN -> view.hideProgress()
            }
        }
    }

    private fun logConnectEvent() {
        AnalyticsEvent.InstallationRegistrationEvent.DisconnectDeviceNetworkNotAvailable(
            deviceType.analyticsName(),
            serialNumber
        )
            .track()

    }

    private fun logDisconnectEvent() {
        AnalyticsEvent.InstallationRegistrationEvent.DisconnectDeviceSuccess(
            deviceType.analyticsName(), serialNumber
        )
            .track()
    }

    fun retryConnection() {
        skipScreen(deviceType)
    }

    /**
     * Cancelling is reported through the unexpected-error path.
     */
    fun onCancelClicked() {
        showUnexpectedError(IllegalStateException("cancel clicked"))
    }

    override fun onResume() {
        super.onResume()
        Logger.log("resume gatewayDisconnectionInProgress $gatewayDisconnectionInProgress")
        if (gatewayDisconnectionInProgress) {
            // A resume while the timer or the disconnect chain still runs starts neither again.
            if (networkConnectionDisposable?.isDisposed != false && reconnectionDisposable?.isDisposed != false) {
                // A null disposable counts as finished, so the first resume starts both.
                observeNetworkConnectionTimer()
                observeTcuVersion()
            }
        } else {
            // Reached on every resume after the disconnect completed.
            view.showError()
            checkInternetConnection()
        }
    }

    fun showLoadingSection() {
        view.showSelectedOption(R.string.device_network_connected_loading_section_label, deviceNameRes(deviceType))
    }


    private fun observeNetworkConnectionTimer() {
        UseCaseRunner.executeWithoutParams(
            this,
            deviceNetworkConnectionTimerUseCase,
            onSubscribe = {
                networkConnectionDisposable = it
                disposables.add(it)
            },
            onSuccess = {
                view.showTitle(it)
            }
        )
    }

    /**
     * The disconnect runs only after the TCU version arrives, with the networkNotAvailable value
     * current at that moment.
     */
    private fun observeTcuVersion() {
        UseCaseRunner.executeWithoutParams(
            this,
            useCase = storeTcuVersionInCache,
            onSuccess = {
                serialNumber = it
                UseCaseRunner.executeCompletable(
                    this,
                    useCase = saveGatewayApAndDisconnectDeviceUseCase,
                    params = networkNotAvailable,
                    onError = NotAvailableErrorHandler(this),
                    onComplete = ConnectionRestartAction(this),
                    onSubscribe = DisposableSetter( this)
                )
            }
        )
    }

    /**
     * On error the message, or "" if null, is tracked before navigating back; offline shows
     * loading, online loads credentials.
     */
    private fun checkInternetConnection() {
        UseCaseRunner.executeWithoutParams(
            this,
            useCase = checkInternetUseCase,
            onError = { error ->
                AnalyticsEvent.InstallationRegistrationEvent.ErrorInVerifyGateway(
                    error.message ?: ""
                )
                    .track()
                view.navigateBack()
                showUnexpectedError(error)
            },
            onSuccess = { connected ->
                if (connected) {
                    loadGatewayCredentials()
                } else {
                    AnalyticsEvent.InstallationRegistrationEvent.GatewayOfflineAfterTimeoutEvent.track()
                    view.showLoading()
                }
            }
        )
    }

    fun trackScreenView() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.DeviceNetworkConnectedContinueButton.track()
    }

    private fun loadGatewayCredentials() {
        UseCaseRunner.executeWithoutParams(
            this,
            useCase = getGatewayCredentialsUseCase,
            onError = ::showError,
            onSuccess = { gatewayCredentials: DeviceCredentials ->
                when {
                    gatewayCredentials.deviceCode.isEmpty() -> view.showTankState(true, "")
                    gatewayCredentials.deviceName.isEmpty() -> view.showTankState(false, gatewayCredentials.deviceCode)
                    else -> fetchGatewayStatus(gatewayCredentials)
                }
            }
        )
    }

    /**
     * On success a PRODUCED, enabled and active status shows confirmation at once and is stored.
     * Completion navigates back and maps the stored status. Unauthorized errors go to showError,
     * other errors only hide progress.
     */
    private fun fetchGatewayStatus(gatewayCredentials: DeviceCredentials) {
        view.showError()
        UseCaseRunner.execute(
            this,
            useCase = fetchGatewayStatusUseCase,
            params = gatewayCredentials,
            onError = {
                if(it is NetworkError.Http.Unauthorized) showError(it) else view.hideProgress()
                view.navigateBack()
            },
            onComplete = {
                view.navigateBack()
                handleGatewayStatus(gatewayStatus)
            },
            onSuccess = {
                if (it.status == GatewayStatus.StatusType.PRODUCED && it.isEnabled && it.isActive)
                    view.showConfirmation()
                gatewayStatus = it
            }
        )
    }

    /**
     * password is stored as deviceName and gateway as deviceCode; once saved, the status is
     * fetched with the same object.
     */
    fun saveGatewayCredentials(password: String, gateway: String) {
        DeviceCredentials().let { creds ->
            creds.deviceCode = gateway
            creds.deviceName = password

            UseCaseRunner.execute(
                this,
                useCase = saveGatewayCredentialsUseCase,
                params = creds,
                onSuccess = {
                    fetchGatewayStatus(creds)
                }
            )
        }
    }

    /**
     * Stops the timer first. For NotAvailableException it logs the event, marks the network
     * unavailable so later disconnect runs receive true, and reruns connection init. Other errors
     * go to showUnexpectedError. The disconnection flag stays true in both cases.
     */
    private class NotAvailableErrorHandler(private val presenter: DeviceNetworkConnectedPresenter) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            presenter.networkConnectionDisposable?.dispose()
            if (it is ReportableException.NetworkInterface.NotAvailableException) {
                presenter.logConnectEvent()
                presenter.networkNotAvailable = true
                UseCaseRunner.executeWithoutParams(
                    presenter,
                    presenter.deviceConnectionReinitUseCase
                )
            } else {
                presenter.showUnexpectedError(it)
            }
        }
    }

    private class ConnectionRestartAction(private val presenter: DeviceNetworkConnectedPresenter) : () -> Unit {
        /**
         * The flag is cleared before the internet check so any later resume takes the check branch
         * instead of restarting the disconnect.
         */
        override fun invoke() {
            presenter.logDisconnectEvent()
            presenter.gatewayDisconnectionInProgress = false
            presenter.networkConnectionDisposable?.dispose()
            presenter.checkInternetConnection()
        }
    }

    /**
     * Keeps the disconnect subscription so onResume can tell whether that step is still running.
     */
    private class DisposableSetter(private val presenter: DeviceNetworkConnectedPresenter) : (Disposable) -> Unit {
        override fun invoke(it: Disposable) {
            presenter.reconnectionDisposable = it
        }
    }
}
