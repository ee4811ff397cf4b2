package com.example

class SetHmuCommandUseCase (private val hmuCommunicationRepository: HmuCommunicationRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase3<HmuCommand>(threadExecutor, postExecutionThread) {
    /**
     * Completion and errors come straight from the repository call.
     */
    override fun buildUseCaseCompletable(parameter: HmuCommand): Completable {
        return hmuCommunicationRepository.setHmuCommand(parameter)
    }
}
