package com.example

class LoadSessionUseCase(
    private val sessionRepository: WifiRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<InstallationOwnerData>(threadExecutor, postExecutionThread) {

    /**
     * Saves the given owner data through saveSettings, and nothing is read back here.
     */
    override fun buildUseCaseObservable(parameter: InstallationOwnerData): kv9 {
        return sessionRepository.saveSettings(parameter)
    }
}
