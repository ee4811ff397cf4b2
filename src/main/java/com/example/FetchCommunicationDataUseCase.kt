/*
 * Builds a Completable that passes the given TemperatureOffsets to the repository's
 * setSmartGridTemperatureOffsets. Scheduling is handled by the CompletableUseCase base using the
 * executors.
 */
package com.example

import io.reactivex.Completable

class FetchCommunicationDataUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<TemperatureOffsets>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: TemperatureOffsets): Completable =
        repository.setSmartGridTemperatureOffsets(parameter)
}
