package com.example

class EmcuCommunicationUseCase(
    val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase2<PowerGridMode>(threadExecutor, postExecutionThread) {

    /**
     * Hands the mode straight to the repository; nothing here checks it first.
     */
    override fun buildUseCaseObservable(parameter: PowerGridMode): UseCaseResult {
        return emcuCommunicationRepository.saveMode(parameter)
    }
}
