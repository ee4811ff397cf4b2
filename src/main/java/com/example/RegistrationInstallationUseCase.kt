/*
 * Renames the stored installation registration configuration: it loads the configuration, sets its
 * description from the given name, and saves it back through the same repository.
 */
package com.example

import io.reactivex.Completable

class RegistrationInstallationUseCase(
    private val registrationSessionRepository: RegistrationSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<String?>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: String?): Completable {
        // The update runs on subscription; its Boolean result is discarded, so the Completable
        // reports only completion or a thrown error.
        return Completable.fromCallable {
            updateInstallationRegistration(parameter)
        }
    }

    /**
     * A null or empty name leaves the description unchanged. A null configuration is saved as null.
     */
    fun updateInstallationRegistration(installationName: String?): Boolean {
        return registrationSessionRepository.saveInstallationRegistrationConfiguration(registrationSessionRepository.getInstallationRegistrationConfiguration()?.also { configuration ->
            if (!installationName.isNullOrEmpty()) configuration.description = installationName
        })
    }
}
