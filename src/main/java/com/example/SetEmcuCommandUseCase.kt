package com.example

class SetEmcuCommandUseCase(private val emcuCommunicationRepository: PowerGridRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase3<SystemApplication>(threadExecutor, postExecutionThread) {
    /**
     * Completion and errors come straight from saveModes.
     */
    override fun buildUseCaseCompletable(parameter: SystemApplication): Completable {
        return emcuCommunicationRepository.saveModes(parameter)
    }
}
