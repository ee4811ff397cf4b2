/*
 * Replaces the address in the stored installation-registration configuration and saves it, either
 * directly through updateInstallationRegistration or wrapped as a Completable.
 */
package com.example

import io.reactivex.Completable

import javax.inject.Inject

class UpdateInstallationRegistrationUseCase @Inject constructor(
        private val registrationSessionRepository: RegistrationSessionRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread) : UseCase3<Address>(threadExecutor, postExecutionThread) {

    /**
     * Returns whatever the repository's save reports.
     */
    fun updateInstallationRegistration(address: Address): Boolean {
        val session = registrationSessionRepository.getInstallationRegistrationConfiguration()
        // With no stored session nothing is assigned, and null is still passed to
        // saveInstallationRegistrationConfiguration.
        session?.address = address
        return registrationSessionRepository.saveInstallationRegistrationConfiguration(session)
    }

    override fun buildUseCaseCompletable(parameter: Address): Completable {
        // fromCallable runs the update on subscription and completes once it returns. The Boolean
        // save result is discarded, so false still completes normally, while an exception becomes
        // onError.
        return Completable.fromCallable { updateInstallationRegistration(parameter) }
    }
}
