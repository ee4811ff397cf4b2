package com.example

import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent
import com.example.AnalyticsEvent.InstallationRegistrationEvent.InstallationButtonEvent
import com.example.ServiceProcess.COMMISSIONING
import com.example.ServiceProcess.INSTALLATION_REGISTRATION

class DeviceSelectionPresenter(
    private val saveDeviceFirstRunUseCase: SaveFirstDeviceRunUseCase,
    private val getAvailableUserDevices: DeviceTypesUseCase
) : BasePresenter<DeviceSelectionView>() {

    override fun getScreenName() = "choose_registered_device"

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list reflects the devices available at that moment.
        loadAvailableDevices()
    }

    fun loadAvailableDevices() {
        execute(
            getAvailableUserDevices,
            INSTALLATION_REGISTRATION,
            onSuccess = { availableDevices -> view.showDevices(buildDeviceItems(availableDevices)) }
        )
    }

    /**
     * Keeps the order of DeviceType.all() rather than the set's order. Available types not listed
     * there are dropped, and an empty set gives an empty list.
     */
    private fun buildDeviceItems(availableDevices: Set<DeviceType>): List<RegisteredDeviceItem> =
        DeviceType.all()
            .filter { availableDevices.contains(it) }
            .map { deviceType ->
                RegisteredDeviceItem(
                    type = deviceType,
                    nameRes = deviceType.deviceNameRes,
                    descriptionRes = deviceType.deviceDescriptionRes,
                    imageRes = deviceType.deviceImageRes
                )
            }

    fun startCommissioning(deviceType: DeviceType) =
        saveDeviceFirstRun(deviceType, COMMISSIONING)

    fun startInstallationRegistration(deviceType: DeviceType) =
        saveDeviceFirstRun(deviceType, INSTALLATION_REGISTRATION)

    /**
     * Both flows send the same Params apart from the flow type. The view navigates only after the
     * save reports true.
     */
    private fun saveDeviceFirstRun(deviceType: DeviceType, flowType: ServiceProcess) {
        execute(
            saveDeviceFirstRunUseCase, SaveFirstDeviceRunUseCase.Params(true, flowType, false),
            onSuccess = { result ->
                if (result) {
                    // Only the two flows that the public starters pass are handled. Any other flow
                    // type throws.
                    when (flowType) {
                        COMMISSIONING -> {
                            CommissioningButtonEvent.StartCommissioningButton.track()
                            view.showDeviceType(deviceType)
                        }
                        INSTALLATION_REGISTRATION -> {
                            InstallationButtonEvent.StartInstallationRegistrationButton.track()
                            view.showSelectedDeviceType(deviceType)
                        }
                        else -> throw UnsupportedOperationException("Flow misused")
                    }
                } else {
                    // A false save result is shown as a generic unexpected error with no detail.
                    showUnexpectedError(Exception())
                }
            }
        )
    }
}
