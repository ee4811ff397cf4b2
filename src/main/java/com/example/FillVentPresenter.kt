package com.example

class FillVentPresenter(
    private val deviceType: DeviceType,
    private val wizardUseCase: GetInstallationWizardInProgressUseCase
) : BasePresenter<FillVentView>() {

    private var currentProcess: FillVentProcess? = null
    private var selectedOption: OptionAdapter.OptionType? = null

    override fun getScreenName(): String? {
        // This is null until setCurrentProcess has been called.
        return when (currentProcess) {
            FillVentProcess.FILLING -> "ask_for_filling_screen"
            FillVentProcess.VENTING -> "ask_for_venting_screen"
            else -> null
        }
    }

    fun setCurrentProcess(process: FillVentProcess) {
        currentProcess = process
        when (process) {
            FillVentProcess.FILLING -> view.showFilling()
            FillVentProcess.VENTING -> view.showVenting()
        }
    }

    fun setSelectedOption(option: OptionAdapter.OptionType) {
        selectedOption = option
    }

    fun performProcessAction() {
        // Nothing is tracked while no process has been set.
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
                    // Proceeds only while the wizard is in progress. Failures go to
                    // showUnexpectedError instead.
                    proceed()
                }
            }
        )
    }

    fun startProcess() {
        // Tracking happens before the process starts, whichever option is selected.
        performProcessAction()
        // Any option other than ONE, including no selection at all, starts venting.
        if (selectedOption == OptionAdapter.OptionType.ONE) {
            startFilling(deviceType)
        } else {
            startVenting(deviceType)
        }
    }

    enum class FillVentProcess {
        FILLING,
        VENTING
    }
}
