package com.example

import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.NotificationView

class InstallationRegistrationPresenter(
    private val clearGatewayCredentialsUseCase: ClearGatewayCredentialsUseCase,
    private val result: FinishPresenter.FinishPresenterResult,
    private val deviceType: DeviceType2,
    private val finishCommissioningAndRebootUseCase: WizardNetworkCheckUseCase,
    private val enableInstallationRegistrationBlockUseCase: SetInstallationRegistrationEnabledUseCase,
    private val setShowReportGeneratedInfoUseCase: SetDemoReportReadyUseCase
) : SingleChoiceSubPresenter<FuelCellEventListener>() {

    override val registrationStartKey: String = "installation_registration_start"

    override fun onContinue() {
        // 1 = "yes" (start registration), 0 = "no" (finish right away)
        when (selectedValue()) {
            // The registration block is enabled first. Gateway credentials are cleared only after
            // that succeeds, and navigation only after clearing. A failure at either step shows
            // the error and stops.
            1 -> run(enableInstallationRegistrationBlockUseCase,
                SetInstallationRegistrationEnabledUseCase.Params(true),
                onError = ::showUnexpectedError,
                onSuccess = {
                    run(
                        clearGatewayCredentialsUseCase,
                        onError = ::showUnexpectedError,
                        onSuccess = { navigateToRegistration(deviceType) }
                    )
                }
            )

            // The block is disabled before finishing. Any other value, such as no selection, does
            // nothing.
            0 -> run(enableInstallationRegistrationBlockUseCase,
                SetInstallationRegistrationEnabledUseCase.Params(false),
                onError = ::showUnexpectedError,
                onSuccess = {
                    finishAndReboot()
                }
            )
        }
    }

    override fun createItems(): List<RadioItem> {
        // Both flags are false when nothing is selected, so neither radio item starts checked.
        val yesSelected = selectedValue() == 1
        val noSelected = selectedValue() == 0

        return listOf(
            RadioItem(R.string.common_yes, isInitiallySelected = yesSelected, value = 1),
            RadioItem(R.string.common_no, value = 0, isInitiallySelected = noSelected)
        )
    }

    override fun onItemSelected(item: RadioItem) {
        super.onItemSelected(item)

        updateInfoBox()
    }

    private fun finishCommissioningAndReboot() {
        // Unlike the other calls here, no onError is passed.
        run(
            finishCommissioningAndRebootUseCase,
            onSuccess = { navigateToFinish(deviceType) }
        )
    }

    private fun finishAndReboot() {
        // The report info is shown on the device screen only for the FINISH result.
        val shouldShowInfoOnDeviceScreen = result == FinishPresenter.FinishPresenterResult.FINISH

        run(
            setShowReportGeneratedInfoUseCase,
            shouldShowInfoOnDeviceScreen
        )

        // Started right after, not from the previous call's onSuccess.
        finishCommissioningAndReboot()
    }

    private fun updateInfoBox() {
        // Anything but yes, including no selection, shows progress instead of the info box.
        if (selectedValue() == 1) {
            view().showNotification(
                NotificationView.Type.INFORMATION_TRANSPARENT,
                R.string.screen_start_installation_registration_info_box
            )
        } else {
            view().showProgress()
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()

        // Keeps the info box in line with the current selection whenever the view attaches.
        updateInfoBox()
    }
}
