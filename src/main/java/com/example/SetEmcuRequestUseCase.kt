/*
 * Passes a reserve capacity to the power grid repository's saveDeviceInfo and returns that
 * Completable unchanged.
 */
package com.example

import io.reactivex.Completable

class SetEmcuRequestUseCase(private val emcuCommunicationRepository: PowerGridRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase3<ReserveCapacity>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: ReserveCapacity): Completable {
        return emcuCommunicationRepository.saveDeviceInfo(parameter)
    }
}
