/*
 * Declares screen callbacks for loading, a numeric status, pairing and device display.
 */
package com.example

public interface HmuView : WizardNavigator {
    fun showLoading()
    fun showStatus(hmuStatus: Int)
    fun showPairing(data: DhwConfiguration, type: DeviceRelease)
    fun showDevice(data: DhwConfiguration)
}
