/*
 * Use case that switches the boiler's ultra-low NOx mode by mapping a RangeState to an OnOffState.
 */
package com.example

import io.reactivex.Completable

/** Writes whether the boiler's ultra-low NOx mode is on. */
class SaveUltraLowNitroOxideStatusActiveUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<RangeState>(threadExecutor, postExecutionThread) {

    /**
     * The mapping uses the constant's name, so a RangeState name missing from OnOffState throws
     * IllegalArgumentException while the Completable is built, before any write.
     */
    override fun buildUseCaseCompletable(parameter: RangeState): Completable = repository.setUltraLowNitroOxideStatus(OnOffState.valueOf(parameter.name))
}
