package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.domain.exception.ReportableException

/**
 * Checks that the fuel cell can start its run: no fuel cell condition is active on the device (a
 * reported one ends the check with its error and the device's DTC text). Continue goes on after a
 * passed check and closes the wizard after a failed one.
 */
class FuelCellCheckPresenter(
    private val deviceType: DeviceType2,
    private val checkFuelCellRunRequestStatusUseCase: CheckFuelCellRunRequestStatusUseCase,
    private val getDtcErrorsStringUseCase: DtcErrorMessageUseCase
) : IFuelCellCheckContract.IPresenter() {

    private var passed = false

    override fun getScreenName() = "fuel_cell_check_screen"

    override fun onScreenReady() {
        execute(checkFuelCellRunRequestStatusUseCase, StartRequest.START_TEST_RUN_ONE, onError = ::showFailure, onSuccess = {
            passed = true
            view().showCompleted()
        })
    }

    private fun showFailure(error: Throwable) {
        val exception = error as? ReportableException ?: return showUnexpectedError(error)
        getDtcErrorsStringUseCase.execute(
            onError = { view().showError(exception, null) },
            onComplete = { view().showError(exception, null) },
            onSuccess = { dtcString -> view().showError(exception, dtcString) }
        )
    }

    override fun onActionButtonClicked() {
        if (passed) openNextScreen(deviceType) else view().navigateTo(WizardScreen.CLOSE, 0, 0)
    }
}
