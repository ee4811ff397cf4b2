/*
 * Presents a fill-or-vent question screen. setCurrentProcess stores the process and shows the
 * matching view variant, setSelectedOption records the chosen quantity, and startProcess tracks a
 * continue event and then opens the next screen for ONE or skips it otherwise. observeWizardState
 * runs the wizard use case, passes a positive result to handleNotInCommissioning and sends
 * failures to showUnexpectedError. Call setCurrentProcess first, because the screen name and the
 * tracking both read currentProcess.
 */
package com.example

class FillVentPresenter(
    private val deviceType: DeviceType2,
    private val wizardUseCase: GetInstallationWizardInProgressUseCase
) : BasePresenter<FillVentView>() {

    private var currentProcess: FillVentProcess? = null
    var selectedOption: RadioListAdapter.Quantity? = null
        private set

    override fun getScreenName(): String {
        // This is empty until setCurrentProcess has been called.
        return when (currentProcess) {
            FillVentProcess.FILLING -> "ask_for_filling_screen"
            FillVentProcess.VENTING -> "ask_for_venting_screen"
            else -> ""
        }
    }

    /**
     * Both enum values are covered, so every call updates the view as well as the stored process.
     */
    fun setCurrentProcess(process: FillVentProcess) {
        currentProcess = process
        when (process) {
            FillVentProcess.FILLING -> view.showFilling()
            FillVentProcess.VENTING -> view.showVenting()
        }
    }

    fun setSelectedOption(option: RadioListAdapter.Quantity) {
        selectedOption = option
    }

    /**
     * With no process set, the else branch tracks nothing, so startProcess still navigates but
     * records no event.
     */
    fun performProcessAction() {
        when (currentProcess) {
            FillVentProcess.FILLING -> AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.AskForFillingContinueButton.track()
            FillVentProcess.VENTING -> AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.AskForVentingContinueButton.track()
            else -> Unit
        }
    }

    fun observeWizardState() {
        UseCaseRunner.executeWithoutParams(
            scope = this,
            useCase = wizardUseCase,
            onError = this::showUnexpectedError,
            onSuccess = { installationWizardInProgress ->
                if (isInstallationWizardInProgress(installationWizardInProgress)) {
                    // Another party holds the device's installation wizard. Failures go to
                    // showUnexpectedError instead.
                    handleNotInCommissioning()
                }
            }
        )
    }

    fun startProcess() {
        performProcessAction()
        // Any option other than ONE, including no selection at all, skips the process.
        if (selectedOption == RadioListAdapter.Quantity.ONE) {
            openNextScreen(deviceType)
        } else {
            skipScreen(deviceType)
        }
    }

    enum class FillVentProcess {
        FILLING,
        VENTING
    }
}
