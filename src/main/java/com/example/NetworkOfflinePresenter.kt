/*
 * Presenter for the offline-network screen, reporting a fixed screen name. clearCredentials runs
 * the clearing use case and shows an unexpected-error message if it fails. On success it navigates
 * to the connected-network wizard screen before tracking the retry button event.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

class NetworkOfflinePresenter(
        private val clearGatewayCredentialsUseCase: ClearGatewayCredentialsUseCase
) : BasePresenter<NetworkOfflineView>() {

    private val networkOfflineTag = "device_network_offline"

    override fun getScreenName() = networkOfflineTag

    fun clearCredentials() {
        clearGatewayCredentialsUseCase.execute(
                onError = ::showUnexpectedError,
                onSuccess = {
                    view().navigateTo(WizardScreen.DEVICE_NETWORK_CONNECTED, 0, 0)
                    AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.DeviceNetworkRetryButton.track()
                }
                )
    }
}
