/*
 * Wraps one repository write as a Completable use case: the PowerPointSettings parameter goes
 * straight to saveStatusConfig, and the thread arguments are only passed on to UseCase3.
 */
package com.example

import io.reactivex.Completable

class EmcuCommandUseCase2(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<PowerPointSettings>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: PowerPointSettings): Completable {
        return emcuCommunicationRepository.saveStatusConfig(parameter)
    }
}
