/*
 * A CompletableUseCase whose Completable is the repository write of the given venting
 * configuration item, with the thread executors handed on to the base class.
 */
package com.example

import io.reactivex.Completable

class OtxCommunicationUseCase(
    private val otxCommunicationRepository: OtxCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<VentingScreenUpdate.VentingConfigurationItem>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: VentingScreenUpdate.VentingConfigurationItem): Completable {
        return otxCommunicationRepository.writeVentingConfiguration(parameter)
    }
}
