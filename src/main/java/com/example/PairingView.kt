/*
 * Display contract for device pairing: devices, progress, steps, outcome.
 */
package com.example

interface PairingView : BaseView {

    fun showDevices(devices: List<Int>, hasEcu: Boolean)

    fun showProgress(percentage: Double)

    fun hideLoading()

    fun showStep(step: Int)

    fun showError()

    fun showSuccess()
}
