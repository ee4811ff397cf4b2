/*
 * Presenter for the device choice screen. On start it loads the available device types and shows
 * them in the order of DeviceType2.supportedDevices(). When the user picks a device, it saves a
 * first-run record for the chosen flow. Only if that save reports true does it track an analytics
 * event and ask the view to move on. Both steps go through BasePresenter.execute with success
 * callbacks, and no error callbacks are supplied here.
 */
package com.example

import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent
import com.example.AnalyticsEvent.InstallationRegistrationEvent.InstallationButtonEvent
import com.example.FlowType.COMMISSIONING
import com.example.FlowType.INSTALLATION_REGISTRATION

class DeviceSelectionPresenter(
    private val saveDeviceFirstRunUseCase: SaveFirstDeviceRunUseCase,
    private val getAvailableUserDevices: DeviceTypesUseCase
) : BasePresenter<DeviceSelectionView>() {

    override fun getScreenName() = "choose_registered_device"

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so the device list is fetched and shown again each time the
        // screen starts.
        loadAvailableDevices()
    }

    fun loadAvailableDevices() {
        // INSTALLATION_REGISTRATION is passed as the use-case parameter here, whichever flow the
        // user later starts.
        execute(
            getAvailableUserDevices,
            INSTALLATION_REGISTRATION,
            onSuccess = { availableDevices -> view.showDevices(buildDeviceItems(availableDevices)) }
        )
    }

    /**
     * Keeps the order of DeviceType2.supportedDevices() rather than the set's order. Available types not listed
     * there are dropped, and an empty set gives an empty list.
     */
    private fun buildDeviceItems(availableDevices: Set<DeviceType2>): List<RegisteredDeviceItem> =
        DeviceType2.supportedDevices()
            .filter { availableDevices.contains(it) }
            .map { deviceType ->
                RegisteredDeviceItem(
                    deviceType = deviceType,
                    title = deviceType.deviceNameRes,
                    description = deviceType.deviceDescriptionRes,
                    image = deviceType.deviceImageRes
                )
            }

    fun startCommissioning(deviceType: DeviceType2) =
        saveDeviceFirstRun(deviceType, COMMISSIONING)

    fun startInstallationRegistration(deviceType: DeviceType2) =
        saveDeviceFirstRun(deviceType, INSTALLATION_REGISTRATION)

    /**
     * The two public entry points pass only COMMISSIONING or INSTALLATION_REGISTRATION as
     * flowType. That value is reused both in the saved Params and to pick the follow-up branch.
     */
    private fun saveDeviceFirstRun(deviceType: DeviceType2, flowType: ServiceProcess) {
        execute(
            saveDeviceFirstRunUseCase, SaveFirstDeviceRunUseCase.Params(true, flowType, false),
            onSuccess = { result ->
                if (result) {
                    // Only the two known flows are handled. Any other ServiceProcess value throws
                    // UnsupportedOperationException inside the success callback.
                    when (flowType) {
                        // The two flows call different view methods: commissioning uses
                        // showDeviceType, and installation registration uses
                        // showSelectedDeviceType.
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
                    // A false save result is reported as an unexpected error with a blank
                    // Exception. In that case no event is tracked and the view is not told to
                    // navigate.
                    showUnexpectedError(Exception())
                }
            }
        )
    }
}
