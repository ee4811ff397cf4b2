package com.example

internal class HmuCommunicationUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<VentingProgress>(threadExecutor, postExecutionThread) {
    /**
     * The repository's Completable is returned unchanged, so its completion and errors go straight
     * to the subscriber.
     */
    override fun createObservable(parameter: VentingProgress): Completable {
        return hmuCommunicationRepository.setVentingProgress(parameter)
    }
}
