package com.example

class RegistrationInstallationUseCase(
    private val registrationSessionRepository: RegistrationSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<String?>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: String?): kv9 {
        return kv9.u {
            return@u updateInstallationRegistration(parameter)
        }
    }

    /**
     * A null or empty name leaves the description unchanged. A null connection state is passed to
     * isSupported as null.
     */
    fun updateInstallationRegistration(installationName: String?): Boolean {
        return registrationSessionRepository.isSupported(registrationSessionRepository.connectionState?.also { connectionState ->
            if (!installationName.isNullOrEmpty()) connectionState.description = installationName
        })
    }
}
