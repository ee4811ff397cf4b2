/*
 * Use case that takes no parameter and emits the VinDevice values produced by the repository's bus
 * scan.
 */
package com.example

class OtxCommunicationUseCase2 constructor(
        private val otxCommunicationRepository: OtxCommunicationRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase<VinDevice, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit) = otxCommunicationRepository.scanBus()
}
