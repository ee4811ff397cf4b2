package com.example

import io.reactivex.Completable

class UpdateInstallationRegistrationUseCase2(
    private val registrationSessionRepository: RegistrationSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<CustomerEmail>(threadExecutor, postExecutionThread) {

    /**
     * The Boolean result is discarded; the Completable completes unless the call throws.
     */
    override fun buildUseCaseCompletable(parameter: CustomerEmail) = Completable.fromCallable {
        updateInstallationRegistration(parameter)
    }

    fun updateInstallationRegistration(customerEmail: CustomerEmail): Boolean {
        val repository = registrationSessionRepository
        // Mutates the repository's current state in place; when it is null, no email is stored and
        // null is saved.
        val configuration = repository.getInstallationRegistrationConfiguration()?.apply { this.customerEmail = customerEmail }
        return repository.saveInstallationRegistrationConfiguration(configuration)
    }
}
