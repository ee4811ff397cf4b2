/*
 * Drives a yes/no dialog that decides whether installation registration follows commissioning. On
 * continue, the choice is first stored as the registration-enabled flag. Yes then clears gateway
 * credentials and navigates to device setup. No stores whether report info should show, then
 * finishes commissioning and opens the next screen. The info box is refreshed when the view is
 * ready and after each selection.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.finish.FinishPresenter
import com.zenbetor.vizard.presentation.view.component.NotificationView

class InstallationRegistrationPresenter(
    private val clearGatewayCredentialsUseCase: ClearGatewayCredentialsUseCase,
    private val result: FinishPresenter.Result,
    private val deviceType: DeviceType2,
    private val finishCommissioningAndRebootUseCase: WizardNetworkCheckUseCase,
    private val enableInstallationRegistrationBlockUseCase: SetInstallationRegistrationEnabledUseCase,
    private val setShowReportGeneratedInfoUseCase: SetDemoReportReadyUseCase
) : DialogPresenter<FuelCellEventListener>() {

    override fun getScreenKey(): String = "installation_registration_start"

    /**
     * If the selected option is neither 1 nor 0, no branch matches and the click does nothing.
     */
    override fun onContinueClicked() {
        // 1 = "yes" (start registration), 0 = "no" (finish right away)
        when (getSelectedOption()) {
            // Credentials are cleared only after the flag write completes, and either failure
            // shows the unexpected-error message and ends the chain.
            1 -> execute(enableInstallationRegistrationBlockUseCase,
                SetInstallationRegistrationEnabledUseCase.Params(true),
                onError = ::showUnexpectedError,
                onComplete = {
                    execute(
                        clearGatewayCredentialsUseCase,
                        onError = ::showUnexpectedError,
                        onSuccess = { navigateToDeviceSetup(deviceType) }
                    )
                }
            )

            0 -> execute(enableInstallationRegistrationBlockUseCase,
                SetInstallationRegistrationEnabledUseCase.Params(false),
                onError = ::showUnexpectedError,
                onComplete = {
                    finishAndReboot()
                }
            )
        }
    }

    /**
     * Checked state is recomputed from the current selection on every call, so at most one row is
     * checked.
     */
    override fun getRadioItems(): List<RadioItem> {
        val yesSelected = getSelectedOption() == 1
        val noSelected = getSelectedOption() == 0

        return listOf(
            RadioItem(R.string.common_yes, isChecked = yesSelected, value = 1),
            RadioItem(R.string.common_no, value = 0, isChecked = noSelected)
        )
    }

    override fun onItemSelected(item: RadioItem) {
        super.onItemSelected(item)

        updateInfoBox()
    }

    private fun finishCommissioningAndReboot() {
        execute(
            finishCommissioningAndRebootUseCase,
            onComplete = { openNextScreen(deviceType) }
        )
    }

    private fun finishAndReboot() {
        // True only for FinishPresenter.Result.FINISH; any other result stores false.
        val shouldShowInfoOnDeviceScreen = result == FinishPresenter.Result.FINISH

        // No completion or error handler is passed, and the commissioning finish below is started
        // right after this call rather than from a callback.
        execute(
            setShowReportGeneratedInfoUseCase,
            shouldShowInfoOnDeviceScreen
        )

        finishCommissioningAndReboot()
    }

    private fun updateInfoBox() {
        // Anything but yes, including no selection, takes the info box down (showProgress).
        if (getSelectedOption() == 1) {
            view().showNotification(
                NotificationView.Type.INFORMATION_TRANSPARENT,
                R.string.screen_start_installation_registration_info_box
            )
        } else {
            view().showProgress()
        }
    }

    override fun onViewReady() {
        super.onViewReady()

        updateInfoBox()
    }
}
