/*
 * Turns the isEnabled flag from Params into a Completable by delegating to the injected
 * InstallationRegistrationUseCase; the UseCase3 base receives the executors.
 */
package com.example

class SetInstallationRegistrationEnabledUseCase(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val enableInstallationRegistrationBlock: InstallationRegistrationUseCase
) : UseCase3<SetInstallationRegistrationEnabledUseCase.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Params) = enableInstallationRegistrationBlock
            .enableInstallationRegistration(parameter.isEnabled)

    data class Params(val isEnabled: Boolean) {
        // The explicit toString prints the same text a data class would generate, for example
        // Params(isEnabled=true).
        override fun toString() = "Params(isEnabled=$isEnabled)"
    }
}
