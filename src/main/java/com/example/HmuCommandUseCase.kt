package com.example

class HmuCommandUseCase(
        private val hmuCommunicationRepository: HmuCommunicationRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase3<HmuCommunicationParameter>(threadExecutor, postExecutionThread) {

    /**
     * Delegates directly; completion and errors come straight from sendCommand, with no retry
     * here.
     */
    override fun buildCompletable(parameter: HmuCommunicationParameter): Completable =
            hmuCommunicationRepository.sendCommand(parameter)
}
