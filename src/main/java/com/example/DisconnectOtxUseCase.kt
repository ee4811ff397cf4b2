package com.example

import io.reactivex.Completable

/**
 * Ends what runs on the diagnostic stack and disconnects from the device.
 */
class DisconnectOtxUseCase(
    private val otxCommunicationRepository: OtxCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Unit): Completable = otxCommunicationRepository.closeConnection()
}
