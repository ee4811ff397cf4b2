package com.example

class OtxCommunicationUseCase constructor(
        private val otxCommunicationRepository: OtxCommunicationRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase<BusScan, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The Unit parameter is ignored; each subscription starts a fresh bus scan.
     */
    override fun buildUseCaseObservable(parameter: Unit) = otxCommunicationRepository.scanBus()
}
