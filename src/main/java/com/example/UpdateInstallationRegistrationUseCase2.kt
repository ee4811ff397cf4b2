package com.example

class UpdateInstallationRegistrationUseCase2(
    private val registrationSessionRepository: RegistrationSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<CustomerEmail>(threadExecutor, postExecutionThread) {

    /**
     * The Boolean result is discarded; the Completable completes unless the call throws.
     */
    override fun buildUseCaseObservable(parameter: CustomerEmail) = Completable.fromCallable {
        updateInstallationRegistration(parameter)
    }

    fun updateInstallationRegistration(customerEmail: CustomerEmail): Boolean {
        val repository = registrationSessionRepository
        // Mutates the repository's current state in place; when it is null, no email is stored and
        // null is checked.
        val connectionState = repository.connectionState?.apply { this.customerEmail = customerEmail }
        return repository.isSupported(connectionState)
    }
}
