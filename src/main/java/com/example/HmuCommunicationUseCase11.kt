package com.example

class HmuCommunicationUseCase11(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
): UseCase<HeatingConfig>(threadExecutor, postExecutionThread) {
    /**
     * Returns the repository's Completable unchanged. The executors are only passed to UseCase,
     * and this method adds no threading of its own.
     */
    override fun buildUseCaseObservable(parameter: HeatingConfig): Completable {
        return hmuCommunicationRepository.sendHeatingConfig(parameter)
    }
}
