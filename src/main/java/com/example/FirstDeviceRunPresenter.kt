/*
 * Wizard presenter that adds no behaviour of its own: it forwards its use cases and handlers to
 * WizardBasePresenter and supplies the first-run flag. Its constructor takes the arguments in a
 * different order from the superclass, so editing either list must keep each argument in its
 * matching slot.
 */
package com.example

class FirstDeviceRunPresenter(
    private val firstRun: Boolean,
    deviceType: DeviceType,
    saveScreenNumberUseCase: SaveWizardFlowScreenUseCase,
    getLastWizardScreenUseCase: GetLastWizardScreenUseCase,
    getFirstDeviceRunUseCase: GetFirstDeviceRunUseCase,
    deviceConnectionStatusCheckerUseCase: DeviceConnectionStatusCheckerUseCase,
    disconnectDeviceUseCase: DisconnectDeviceUseCase,
    getDeviceWithoutSoftwareVersion: CreateDefaultDeviceUseCase,
    startSessionIfNeededUseCase: StartSessionIfNeededUseCase,
    configureViPlanFlowUseCase: ConfigureViPlanFlowUseCase,
    logoutUserHandler: LogoutUserHandler,
    checkWizardUserAuthorizationUseCase: UserChangeCheckUseCase
) : WizardBasePresenter<WizardScreen2>(
    deviceType,
    getFirstDeviceRunUseCase,
    saveScreenNumberUseCase,
    disconnectDeviceUseCase,
    getDeviceWithoutSoftwareVersion,
    startSessionIfNeededUseCase,
    configureViPlanFlowUseCase,
    deviceConnectionStatusCheckerUseCase,
    logoutUserHandler,
    checkWizardUserAuthorizationUseCase,
    getLastWizardScreenUseCase
) {
    /**
     * Answers from the constructor flag rather than from any use case.
     */
    override fun isFirstRun(): Boolean = firstRun
}
