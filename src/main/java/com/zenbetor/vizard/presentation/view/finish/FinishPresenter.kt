package com.zenbetor.vizard.presentation.view.finish

import com.example.BasePresenter
import com.example.CommissioningSessionRepository
import com.example.DeviceReportSaveUseCase
import com.example.DeviceReportUseCase2
import com.example.DeviceReportUseCase3
import com.example.DeviceType2
import com.example.FinishView
import com.example.LoadDeviceInfoUseCase
import com.example.UseCase
import com.example.VinDevice
import com.example.WizardNavigator
import com.example.toStoredDevice
import com.zenbetor.vizard.data.exception.NotInCommissioningException
import com.zenbetor.vizard.domain.DeviceReport
import com.zenbetor.vizard.presentation.release.R
import java.util.Date

/**
 * The end of a run: keeps its report (the device and its serial number as read from the device,
 * start and end of the run and the additional information the run keeps in its session; a boiler's
 * report as [DeviceReportUseCase2] builds it, a storage's as [DeviceReportUseCase3] does, with the
 * sections read from the device) and then closes the wizard.
 */
class FinishPresenter(
    private val wizardRepository: CommissioningSessionRepository,
    private val loadDeviceInfoUseCase: LoadDeviceInfoUseCase,
    private val deviceReportSaveUseCase: DeviceReportSaveUseCase,
    /** The product's report (the boiler's, the heat pump's or the storage's sections); null where the device's report is the bare one. */
    private val reportUseCase: UseCase<DeviceReport, DeviceType2>? = null,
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
        val productReport = reportUseCase
        if (productReport != null) execute(productReport, wizardRepository.getDeviceType(), onError = ::onSaveFailed) { save(it) }
        else execute(loadDeviceInfoUseCase, onError = ::onSaveFailed) { info -> save(report(info).build()) }
    }

    private fun save(report: DeviceReport) {
        execute(deviceReportSaveUseCase, report, onError = ::onSaveFailed, onSuccess = { done ->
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
