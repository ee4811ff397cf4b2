package com.example

import com.zenbetor.vizard.domain.exception.ReportableException
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * Connected step: reads the connected device (its type and software release, and its serial
 * number) and shows it; a device of another type than the one selected is refused, the one selected
 * is kept for the wizard's steps ([WizardScreenProvider.systemConfiguration]).
 */
class DeviceConnectedPresenter(
    private val deviceType: DeviceType2,
    private val loadDeviceInfoUseCase: LoadDeviceInfoUseCase,
    /** Sets the run's SRC screens up from the connected boiler before it goes on (an SRC Lite run). */
    private val configureSrc: ConfigureSrcFunctionAndCommissioning? = null
) : BasePresenter<DeviceConnectedView>() {

    private lateinit var displayType: DisplayType
    private lateinit var connectionType: ConnectionType

    fun initialize(displayType: DisplayType, connectionType: ConnectionType) {
        this.displayType = displayType
        this.connectionType = connectionType
        view.showProgress()
        execute(loadDeviceInfoUseCase, onError = ::onDeviceNotRead) { connected ->
            view.showContent()
            if (connected.device.deviceType != deviceType) {
                view.showWrongDeviceDialog()
            } else {
                // the storage's wizard offers its features' screens (energy management, a norm's grid settings) by it
                WizardScreenProvider.systemConfiguration = connected.device
                view.showHeaderImage(deviceImageRes(deviceType))
                view.showConnectedLayout()
                view.showConnectionFooter(connected.serialNumber, R.string.screen_setup_connected_serial_number)
                view.enableActionButton()
            }
        }
    }

    private fun onDeviceNotRead(error: Throwable) {
        view.showContent()
        showUnexpectedError(error)
    }

    fun onActionButtonClick() {
        continueSetup()
    }

    fun continueSetup() {
        val setup = configureSrc ?: return view.onNext()
        setup.execute(ConfigureSrcFunctionAndCommissioning.Params(isDeviceConnected = true)).take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onNext() }) {
                // the voucher's function is one the device lacks: the user is asked for another voucher
                if (it is ReportableException.SrcLite.VoucherModulationNotSupportedException) view.showModulationNotSupportedDialog()
                else showUnexpectedError(it)
            }
            .addTo(disposables)
    }
}
