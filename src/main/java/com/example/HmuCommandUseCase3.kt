/*
 * Wraps one repository write as a Completable use case: the HydraulicSystemConfig2 parameter goes
 * straight to setHydraulicConfiguration, and both thread arguments go to UseCase3.
 */
package com.example

import io.reactivex.Completable

class HmuCommandUseCase3(
    private val hmuCommunicationRepository: HmuCommunicationRepository2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<HydraulicSystemConfig2>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: HydraulicSystemConfig2): Completable {
        return hmuCommunicationRepository.setHydraulicConfiguration(parameter)
    }
}
