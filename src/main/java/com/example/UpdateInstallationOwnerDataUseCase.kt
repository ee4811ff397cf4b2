package com.example

import io.reactivex.Completable

/** Keeps the owner's data in the installation registration that the session holds (sent with it). */
class UpdateInstallationOwnerDataUseCase(
    private val registrationSessionRepository: RegistrationSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<InstallationOwnerData>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: InstallationOwnerData) = Completable.fromCallable {
        val configuration = registrationSessionRepository.getInstallationRegistrationConfiguration()
            ?.apply { installationOwnerData = parameter }
        registrationSessionRepository.saveInstallationRegistrationConfiguration(configuration)
    }
}
