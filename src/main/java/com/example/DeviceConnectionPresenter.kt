package com.example

class DeviceConnectionPresenter(private val deviceType: DeviceType) :
        BasePresenter<DeviceConnectionView>() {
    private lateinit var connectionType: ScreenAction
    private lateinit var displayType: InputMode
    /**
     * setSelection must be called first; otherwise reading the lateinit fields throws
     * UninitializedPropertyAccessException.
     */
    fun submitSelection() {
        clearPendingRequests()
        openNextScreen(deviceType, connectionType, displayType)
    }

    fun setSelection(displayType: InputMode, connectionType: ScreenAction) {
        this.connectionType = connectionType
        this.displayType = displayType
        view.showImage(deviceImageRes(deviceType))
    }

    /**
     * Tracks the continue-button event for commissioning and spare-part replacement only; other
     * processes track nothing.
     */
    fun clearPendingRequests() {
        when (serviceProcess) {
            ServiceProcess.COMMISSIONING -> AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.RebootInstructionsContinueButton.track()
            ServiceProcess.SPARE_PART_REPLACEMENT -> AnalyticsEvent.SparePartEvent.SparePartButtonEvent.RebootInstructionsContinueSparePartButton.track()
            else -> {}
        }
    }
}
