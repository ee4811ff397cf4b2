/*
 * Shows and edits a gateway's Ethernet settings. loadConnectivitySettings fetches them once,
 * caches the result in settings and shows it. Later edits change that cached object in place and
 * send it back through one of the save use cases, redrawing the view after a successful save. The
 * view sends plain option indexes, which are read as GatewayOption ordinals. Secure mode and
 * text-field edits depend on the cache, so they do nothing until loading has finished.
 */
package com.example

import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.ConnectivitySettingsContinueButton
import java.security.InvalidParameterException

class ConnectivitySettingsPresenter(
        private val deviceType: DeviceType2,
        private val getConnectivitySettingsUseCase: EmcuStatusUseCase,
        private val saveGatewayEthernetEnableUseCase: EmcuCommunicationUseCase8,
        private val saveGatewayEthernetConfigUseCase: SendEmcuParameterUseCase,
) : BasePresenter<ConnectivitySettingsView>() {

    /**
     * Shared, mutable cache: the update methods change its fields directly instead of reloading,
     * and it stays null until the first load succeeds.
     */
    private var settings: ConnectivitySettings? = null

    override fun getScreenName() = "connectivity_settings_screen"

    fun onActionButtonClick() {
        resetNavigation()
        openNextScreen(deviceType)
    }

    fun loadConnectivitySettings() {
        execute(getConnectivitySettingsUseCase) {
            settings = it
            view.showSettings(it)
        }
    }

    fun updateConnectivity(active: Boolean) {
        // The cache is only changed after the save completes; if nothing is cached yet the save is
        // still sent but the view is not redrawn.
        execute(saveGatewayEthernetEnableUseCase, GatewayEthernetEnable().apply { enabled = active }, onError = this::showUnexpectedError,
                onComplete = { settings?.also { it.ethernetEnabled = active }?.also { view.showSettings(it) } })
    }

    fun updateNetworkMode(active: Boolean): Unit? = settings?.let {
        // The flag is set before the save is sent, so the cache holds the new value whatever the
        // save's outcome.
        it.syncSettings.secure = active
        execute(saveGatewayEthernetConfigUseCase, it.syncSettings, onError = this::showUnexpectedError, onComplete = { view.showSettings(it) })
    }

    fun onOptionChanged(optionIndex: Int, value: Int): Unit? {
        // An index outside 0..6 throws from the array access; value 1 means on, any other number
        // off, e.g. 0 turns connectivity off.
        val option = GatewayOption.values()[optionIndex]
        return when (option) {
            GatewayOption.CONNECTIVITY -> updateConnectivity(value == 1)
            GatewayOption.NETWORK_MODE -> updateNetworkMode(value == 1)
            else -> Unit
        }
    }

    fun onValueChanged(optionIndex: Int, value: String): Unit? = settings?.let {
        val field = GatewayOption.values()[optionIndex]
        when (field) {
            // Each text option picks a property reference on syncSettings that the value is then
            // written into; CONNECTIVITY or NETWORK_MODE reaching here throws
            // InvalidParameterException.
            GatewayOption.STATIC_IP -> it.syncSettings::appName
            GatewayOption.SUBNET_MASK -> it.syncSettings::model
            GatewayOption.DEFAULT_GATEWAY -> it.syncSettings::gateway
            GatewayOption.DNS_SERVER_PREFERED -> it.syncSettings::dataOrigin
            GatewayOption.DNS_SERVER_ALTERNATIVE -> it.syncSettings::dataTarget
            else -> throw InvalidParameterException()
        }.also {
            it.set(value)
        }
        // No onComplete here, so the view is not redrawn after a text edit is saved.
        execute(saveGatewayEthernetConfigUseCase, it.syncSettings, onError = this::showUnexpectedError)
    }

    /**
     * Only tracks the continue-button analytics event; onActionButtonClick calls it just before
     * opening the next screen.
     */
    fun resetNavigation() {
        ConnectivitySettingsContinueButton.track()
    }

    /**
     * Declaration order is the index contract with the view, so reordering entries changes which
     * option an index selects.
     */
    enum class GatewayOption {
        CONNECTIVITY,
        NETWORK_MODE,
        STATIC_IP,
        SUBNET_MASK,
        DEFAULT_GATEWAY,
        DNS_SERVER_PREFERED,
        DNS_SERVER_ALTERNATIVE;
    }
}
