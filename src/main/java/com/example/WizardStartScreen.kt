/*
 * A wizard presenter for WizardScreen that takes a device type and a fixed set of use cases and
 * handlers and forwards them all unchanged to WizardBasePresenter. Its only own behaviour is the
 * enabled flag. The base constructor takes these arguments in a different order from this class's,
 * so any reorder there must be matched in the call here.
 */
package com.example

class WizardStartScreen(
    val enable: Boolean,
    deviceType: DeviceType2,
    saveScreenNumberUseCase: SaveScreenNumberUseCase,
    getLastWizardScreenUseCase: GetLastWizardScreenUseCase,
    getFirstDeviceRunUseCase: GetFirstDeviceRunUseCase,
    deviceConnectionStatusCheckerUseCase: DeviceConnectionStatusCheckerUseCase,
    disconnectDeviceUseCase: DisconnectDeviceUseCase,
    getDeviceWithoutSoftwareVersion: GetDeviceWithoutSoftwareVersionUseCase,
    startSessionIfNeededUseCase: StartSessionIfNeededUseCase,
    configureWizardFlowUseCase: ConfigureWizardFlowUseCase,
    logoutUserHandler: LogoutUserHandler,
    checkWizardUserAuthorizationUseCase: CheckWizardUserAuthorizationUseCase
) : WizardBasePresenter<WizardScreen>(
    deviceType,
    getFirstDeviceRunUseCase,
    saveScreenNumberUseCase,
    disconnectDeviceUseCase,
    getDeviceWithoutSoftwareVersion,
    startSessionIfNeededUseCase,
    configureWizardFlowUseCase,
    deviceConnectionStatusCheckerUseCase,
    logoutUserHandler,
    checkWizardUserAuthorizationUseCase,
    getLastWizardScreenUseCase
) {
    /**
     * Reads the val passed at construction, so the flag cannot change afterwards.
     */
    override val enabled: Boolean get() = enable
}
