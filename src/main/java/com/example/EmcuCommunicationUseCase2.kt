package com.example

class EmcuCommunicationUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<ReactivePowerMode>(threadExecutor, postExecutionThread) {
    /**
     * Hands the mode straight to saveStatus and returns its result.
     */
    override fun createObservable(parameter: ReactivePowerMode): kv9 {
        return emcuCommunicationRepository.saveStatus(parameter)
    }
}
