/*
 * Exposes saving a power-grid parameter with an integer value through the device repository's
 * saveHistory call as a Completable use case on the given threads.
 */
package com.example

import io.reactivex.Completable
import javax.inject.Inject

class EmcuCommandUseCase @Inject constructor(
    val emcuCommunicationRepository: DeviceRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<PowerGridParam<Int>>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: PowerGridParam<Int>): Completable =
        emcuCommunicationRepository.saveHistory(parameter)
}
