package com.example

import io.reactivex.Completable

/**
 * Ends the connection to the device (the flows' way out after an error).
 */
class DisconnectDeviceUseCase(
    private val commonCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: Unit): Completable = commonCommunicationRepository.disconnect()
}
