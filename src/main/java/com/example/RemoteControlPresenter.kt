package com.example

/**
 * The remote control of each heating circuit (REMOTE_CONTROL): the circuits' remote controls are
 * read from the boiler and listed; one chosen for a circuit is written to it; Continue goes on.
 */
class RemoteControlPresenter(
    private val deviceType: DeviceType2,
    private val getRemoteControlsUseCase: GetRemoteControlsUseCase,
    private val setMixerCircuitPropertyUseCase: HmuCommunicationUseCase11
) : BasePresenter<DeviceListView3>() {

    private var circuits: List<HeatingConfig> = emptyList()

    override fun getScreenName() = "setup_remote_control_screen"

    override fun onViewReady() {
        view.setProgressVisible(true)
        execute(getRemoteControlsUseCase, deviceType.circuitConfiguration?.circuitCount ?: 0, onError = ::showUnexpectedError) {
            circuits = it
            view.setProgressVisible(false)
            view.showDevices(it.map(RemoteControlTypes::typeOf), deviceType)
        }
    }

    /** The circuit at [position] gets the remote control at [choice] (HeatingConfig.RemoteControl order). */
    fun onRemoteControlChosen(position: Int, choice: Int) {
        val circuit = circuits.getOrNull(position) ?: return
        circuit.remoteControl = HeatingConfig.RemoteControl.values()[choice]
        execute(setMixerCircuitPropertyUseCase, circuit, onError = ::showUnexpectedError)
    }

    fun onContinueClicked() = openNextScreen(deviceType)
}
