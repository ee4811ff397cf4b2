package com.example

class OtxCommunicationUseCase3(
    val otxCommunicationRepository: OtxCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<VentingScreenUpdate, KotlinUnit>(
    threadExecutor,
    postExecutionThread
) {
    /**
     * The parameter is ignored; every build returns the repository's venting update stream.
     */
    override fun buildUseCaseObservable(parameter: KotlinUnit): Observable<VentingScreenUpdate> {
        return otxCommunicationRepository.observeVentingScreenUpdates()
    }
}
