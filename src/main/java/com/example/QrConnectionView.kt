package com.example

/**
 * The QR connection screen as [QrConnectionPresenter] drives it.
 */
interface QrConnectionView : WizardNavigator {
    fun showScanner()
    fun showQrError()
    fun showNoWifiError()
    /** The phone could not join the device's access point; the user may join it by hand. */
    fun showWifiFallbackError(password: String)
    fun onError(throwable: Throwable)
    fun onClose()
    fun onBack()
}
