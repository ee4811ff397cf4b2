package com.example

class HmuCommunicationUseCase4(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<ErrorCodes>(threadExecutor, postExecutionThread) {
    /**
     * Passes the error codes to the repository unchanged and returns its completion.
     */
    override fun buildUseCaseCompletable(parameter: ErrorCodes): kv9 {
        return hmuCommunicationRepository.updateErrorCodes(parameter)
    }
}
