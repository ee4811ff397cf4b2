/*
 * Presenter for choosing a display type. Each choice first records a continue-button analytics
 * event for the current service process, then opens the next screen with the stored device type,
 * the given connection type and the chosen display type.
 */
package com.example


class DisplaySelectionPresenter(private val deviceType: DeviceType2) : BasePresenter<Any>() {

    private val screenName: String = "display_selection_screen"

    override fun getScreenName(): String {
        return screenName
    }

    fun onDisplaySelectionShown() {
    }

    fun onWithButtonsSelected(connectionType: ConnectionType) {
        trackContinueButton()

        openNextScreen(deviceType, connectionType, DisplayType.WITH_BUTTONS)
    }

    fun onTouchScreenSelected(connectionType: ConnectionType) {
        trackContinueButton()

        openNextScreen(deviceType, connectionType, DisplayType.TOUCH_SCREEN)
    }

    /**
     * Only the commissioning and spare-part replacement processes are tracked; any other process
     * sends no event.
     */
    fun trackContinueButton() {
        when (serviceProcess) {
            ServiceProcess.COMMISSIONING -> AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.DisplaySelectionContinueButton.track()
            ServiceProcess.SPARE_PART_REPLACEMENT -> AnalyticsEvent.SparePartEvent.SparePartButtonEvent.DisplaySelectionContinueSparePartButton.track()
            else -> {}
        }
    }
}
