/*
 * Answers once whether the device connection currently stands.
 */
package com.example

import io.reactivex.Observable

/**
 * Whether the app is connected to the device now.
 */
class DeviceConnectionStatusCheckerUseCase(
    private val commonCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    /**
     * take(1) completes after the first value, even if the repository stream keeps emitting.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> =
        commonCommunicationRepository.isConnected().take(1)
}
