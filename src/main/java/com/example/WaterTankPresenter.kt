/*
 * Presenter for the water tank commissioning screen. When the view is ready it loads the device
 * object details. Option changes from the view build a TankConfiguration and toggle whether the
 * flow may go on. refresh tracks the continue button event and then saves. The save copies the
 * view's state into the configuration and writes the size index into the loaded object details.
 * Once the save completes, it opens the next screen for the device type.
 */
package com.example

import com.example.AnalyticsEvent.CommissioningEvent
import com.zenbetor.vizard.data.exception.NotInCommissioningException

class WaterTankPresenter(private val deviceType: DeviceType2,
                         getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
                         private val getObjectDetailsUseCase: HmuCommunicationUseCase7,
                         private val saveObjectDetailsUseCase: HmuCommandUseCase) : BasePresenter<ZoneConfigView>() {

    override fun getScreenName() = "water_tank_screen"
    private var tankConfig: TankConfiguration? = null
    private var configurator: HmuCommunicationParameter? = null

    /** The device's object details: the value a save writes the tank size index to. */
    override fun onViewReady() {
        execute(getObjectDetailsUseCase, onError = ::onLoadError, onSuccess = { configurator = it })
    }

    private fun onLoadError(error: Throwable) = showUnexpectedError(error)

    /** The tank is saved: the wizard goes on with [deviceType]'s next screen. */
    private fun applyDeviceType(deviceType: DeviceType2) = openNextScreen(deviceType)

    private fun loadDetails() {
        CommissioningEvent.CommissioningButtonEvent.WaterTankContinueButton.track()
    }

    /**
     * groupId is matched to TankOption ordinals (0 type, 1 size, 2 exclusive), and any other value
     * is ignored.
     */
    fun onOptionChanged(groupId: Int, optionId: Int) {
        if (groupId == TankOption.TANK_TYPE.ordinal) {
            // optionId indexes TankConfiguration.values() directly, so an out-of-range id throws.
            tankConfig = TankConfiguration.values()[optionId]
            view().setConfiguration(tankConfig)
            updateFlowEnabled()
        } else if (groupId == TankOption.TANK_SIZE.ordinal) {
            // Size and exclusive changes are dropped while no tank type has been chosen.
            tankConfig?.setSize(optionId)
            updateFlowEnabled()
        } else if (groupId == TankOption.TANK_EXCLUSIVE.ordinal) {
            // Option 0 means exclusive, and any other option means not exclusive.
            tankConfig?.setExclusive(optionId == 0)
        }
    }

    fun refresh() {
        loadDetails()
        updateState()
    }

    fun updateState() {
        // The view's enabled and zoneCount values overwrite the exclusive flag and size set
        // through onOptionChanged.
        tankConfig?.setExclusive(view().enabled)
        tankConfig?.setSize(view().zoneCount)
        // Copied to a local so the null check smart-casts the mutable property.
        val configurator = configurator
        // Nothing is saved until the object details have loaded.
        if (configurator != null) {
            // With no tank type chosen, the size index written is 0.
            configurator.value = tankConfig?.getSizeIndex() ?: 0
            UseCaseRunner.execute(this, saveObjectDetailsUseCase, configurator, false,
                    onError = { if (it is NotInCommissioningException) handleNotInCommissioning() else onLoadError(it) },
                    onComplete = {
                        applyDeviceType(deviceType)
                    })
        }
    }

    private fun updateFlowEnabled() {
        // With no configuration the comparison is null != 0, so the flow is enabled.
        view().enabled = tankConfig?.getTypeIndex() != 0
    }

    internal enum class TankOption {
        TANK_TYPE, TANK_SIZE, TANK_EXCLUSIVE
    }
}
