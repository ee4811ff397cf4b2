package com.example

class HmuCommunicationUseCase(private val hmuCommunicationRepository: HmuCommunicationRepository,
                              threadExecutor: ThreadExecutor,
                              postExecutionThread: PostExecutionThread
) : UseCase<ErrorCodes, Int>(threadExecutor, postExecutionThread) {

    /**
     * The Int parameter goes to fetchData unchanged. Results arrive as ErrorCodes.
     */
    override fun buildUseCaseObservable(parameter: Int): Observable<ErrorCodes> =
        hmuCommunicationRepository.fetchData(parameter)
}
