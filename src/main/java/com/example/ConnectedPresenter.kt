/*
 * Drives a device setup screen. It loads the session device to pick a display type and a language
 * for the view, and watches a reconnection use case so it can move on to the connected screen. It
 * also starts the setup flow around pause and cancel events. initConnection must run before any
 * navigation, because it sets the connection type that every navigation call reads. The display
 * type and the pause, stop and proceed flags are shared between the use-case callbacks and the
 * lifecycle methods.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

class ConnectedPresenter(
    private val firstRun: Boolean,
    private val deviceType: DeviceType2,
    private val deviceConnectionReinitUseCase: DeviceConnectionReinitUseCase,
    private val getFirstDeviceRunUseCase: GetFirstDeviceRunUseCase,
    private val getDeviceFromSessionUseCase: GetDeviceFromSessionUseCase
) : BasePresenter<DeviceView2>() {

    /**
     * lateinit, so showConnectedScreen, startSetupFlow or startAltSetupFlow throw
     * UninitializedPropertyAccessException if called before initConnection.
     */
    private lateinit var connectionType: ScreenAction
    private var stopped = false
    private var paused = false
    private var canProceed = true
    /**
     * Read at construction, so a null device configuration or an empty display type list throws
     * here; initConnection later overwrites it with the chosen type.
     */
    private var displayType = deviceType.deviceConfiguration!!.displayTypes.first()

    fun initConnection(languageCode: String, fallbackDisplayType: InputMode?, connectionType: ScreenAction) {
        this.connectionType = connectionType

        // The display type comes from the device when its software version is non-empty, otherwise
        // from fallbackDisplayType, and otherwise from the first configured type. Any languageCode
        // contained in the string "de" selects "de"; all others select "en".
        execute(
            getDeviceFromSessionUseCase,
            onSuccess = { device ->
                val displayType = (if (device.softwareVersion != "") device.displayType else fallbackDisplayType)
                    ?: deviceType.deviceConfiguration!!.displayTypes.first()
                val lc = if (languageCode !in "de") "en" else "de"
                view.showDevice(lc, deviceImageRes(deviceType), deviceNameRes(deviceType), displayType, requestKey)
                this@ConnectedPresenter.displayType = displayType
            }
        )
    }

    private fun showConnectedScreen() {
        view.navigateTo(WizardScreen.CONNECTED, 0, 0, connectionType, displayType)
    }

    fun observeReinitUseCase() {
        execute(
            deviceConnectionReinitUseCase,
            onSuccess = { success ->
                if (success) {
                    showConnectedScreen()
                }
            },
            onError = ::showUnexpectedError
        )
    }

    override fun isCanProceed(): Boolean {
        return canProceed
    }

    override fun getScreenName(): String {
        return "setup_wifi_screen"
    }

    override fun onStart() {
        super.onStart()

        // Whether the device is on its first run decides both the refreshing indicator and what
        // isCanProceed later reports.
        execute(
            getFirstDeviceRunUseCase,
            params = GetFirstDeviceRunUseCase.Params(requestKey, firstRun),
            onSuccess = { first ->
                view.setRefreshing(first)
                canProceed = first
            }
        )

        view.setupContent()

        // Setup restarts here only when onPause and onCancel have both run; onResume clears
        // paused, so a plain resume skips it.
        if (paused) {
            if (stopped) startSetupFlow()
        }
    }

    fun onResume() {
        paused = false
        view.hideContent()
    }

    /**
     * Pausing always starts the setup flow, even when the screen was not cancelled.
     */
    fun onPause() {
        paused = true

        startSetupFlow()
    }

    fun onCancel() {
        AnalyticsEvent.SetupEvent.TerminateSetup.CancelNoWifi.track()
        stopped = true
        view.showLoading()
    }

    fun showWaitingScreen() {
        view.showEmpty()
    }

    fun showContentScreen() {
        view.showContent()
    }

    private fun startSetupFlow() {
        navigateToSetup(deviceType, connectionType, displayType)
    }

    fun startAltSetupFlow() {
        navigateToAltSetup(deviceType, connectionType, displayType)
    }

}
