/*
 * Holds a display and connection choice for one device type and shows that device's image. On
 * submit, it logs the continue-button analytics event for the current service process and then
 * opens the next screen with the stored choice. setSelection must run before submitSelection,
 * because connectionType is lateinit and reading it while unset throws.
 */
package com.example

class DeviceConnectionPresenter(private val deviceType: DeviceType2) :
        BasePresenter<RebootInstructionsView>() {
    private lateinit var connectionType: ConnectionType
    /** Null where the display is not known yet (before the connection). */
    private var displayType: DisplayType? = null
    fun submitSelection() {
        clearPendingRequests()
        openNextScreen(deviceType, connectionType, displayType)
    }

    fun setSelection(displayType: DisplayType?, connectionType: ConnectionType) {
        this.connectionType = connectionType
        this.displayType = displayType
        view.setImage(deviceImageRes(deviceType))
    }

    /**
     * Logs an event only for commissioning or spare-part replacement, with a different event for
     * each. Any other service process logs nothing.
     */
    fun clearPendingRequests() {
        when (serviceProcess) {
            ServiceProcess.COMMISSIONING -> AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.RebootInstructionsContinueButton.track()
            ServiceProcess.SPARE_PART_REPLACEMENT -> AnalyticsEvent.SparePartEvent.SparePartButtonEvent.RebootInstructionsContinueSparePartButton.track()
            else -> {}
        }
    }
}
