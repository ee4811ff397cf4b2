package com.example

import io.reactivex.Observable as zv9
import kotlin.Unit as Unit2

class GetInstallationDescriptionUseCase(
    private val registrationSessionRepository: RegistrationSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<OptionalValue<String>, Unit2>(threadExecutor, postExecutionThread) {

    /**
     * Reads the session on each call, so the result reflects the current configuration.
     */
    private fun getInstallationDescription(): OptionalValue<String> {
        val installationRegistrationConfiguration = registrationSessionRepository.getInstallationRegistrationConfiguration()
        // With no configuration, the safe call passes null on, the same as a missing description.
        return installationRegistrationConfiguration?.description.toOptional()
    }

    public override fun buildUseCaseObservable(parameter: Unit2): zv9<OptionalValue<String>> {
        return zv9.fromCallable(this::getInstallationDescription)
    }
}
