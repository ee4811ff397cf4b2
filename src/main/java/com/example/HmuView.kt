package com.example

public interface HmuView : WizardNavigator {
    fun showLoading()
    fun showStatus(hmuStatus: Int)
    /**
     * Data may be null while pairing; showDevice always requires it non-null.
     */
    fun showPairing(data: DhwConfiguration?, type: DeviceRelease)
    fun showDevice(data: DhwConfiguration)
}
