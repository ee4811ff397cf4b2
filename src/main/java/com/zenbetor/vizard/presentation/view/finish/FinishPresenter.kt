package com.zenbetor.vizard.presentation.view.finish

import com.example.BasePresenter
import com.example.CommissioningSessionRepository
import com.example.DeviceReportSaveUseCase
import com.example.FinishView
import com.example.HmuCommunicationUseCase10
import com.example.LoadDeviceInfoUseCase
import com.example.VinDevice
import com.example.WizardNavigator
import com.example.toStoredDevice
import com.zenbetor.vizard.data.exception.NotInCommissioningException
import com.zenbetor.vizard.domain.DeviceReport
import com.zenbetor.vizard.presentation.release.R
import java.util.Date

/**
 * The end of a run: keeps its report (the device and its serial number as read from the device,
 * the boiler's flue-gas sensor status, start and end of the run and the additional information
 * the run keeps in its session) and then closes the wizard.
 */
class FinishPresenter(
    private val wizardRepository: CommissioningSessionRepository,
    private val loadDeviceInfoUseCase: LoadDeviceInfoUseCase,
    private val deviceReportSaveUseCase: DeviceReportSaveUseCase,
    /** The flue-gas sensor's status (the HMU report's FLUE_GAS_SENSOR item); null where the device's report has none. */
    private val flueGasSensorUseCase: HmuCommunicationUseCase10? = null,
) : BasePresenter<FinishView>() {

    /** How the run came to its end. */
    enum class Result { FINISH, FAILURE }

    private var saved = false

    override fun getScreenName() = "finish_screen"

    fun start() = save()

    /** Saves the report again after a failure. */
    fun retry() = save()

    /** Closes the wizard once the report is kept; before that, tries to save it again. */
    fun next() {
        if (saved) (view as? WizardNavigator)?.onFinished() else save()
    }

    fun detachView() = dispose()

    private fun save() {
        view.showSaving()
        execute(loadDeviceInfoUseCase, onError = ::onSaveFailed) { info ->
            val flueGasSensor = flueGasSensorUseCase
            if (flueGasSensor == null) save(report(info))
            else execute(flueGasSensor, 0, onError = ::onSaveFailed) { save(report(info).withFlueGasSensorTestModeStatus(it)) }
        }
    }

    private fun save(report: DeviceReport.Builder) {
        execute(deviceReportSaveUseCase, report.build(), onError = ::onSaveFailed, onSuccess = { done ->
            saved = done
            if (done) {
                view.showSuccess()
                view.setButtonLabel(R.string.common_finish_button)
            } else {
                onSaveFailed(IllegalStateException("report not saved"))
            }
        })
    }

    private fun onSaveFailed(error: Throwable) {
        view.setButtonLabel(R.string.common_retry)
        when (error) {
            is NotInCommissioningException -> view.showNotInCommissioningError()
            else -> error.message?.let(view::showFailureWithError) ?: view.showFailureState()
        }
    }

    private fun report(info: VinDevice): DeviceReport.Builder = DeviceReport.Builder()
        .withStartDate(wizardRepository.getLastUpdated() ?: Date())
        .withEndDate(Date())
        .withStoredDevice(info.device.toStoredDevice())
        .withSerialNumber(info.serialNumber)
        .withAdditionalInfo(wizardRepository.getAdditionalInfo())
}
