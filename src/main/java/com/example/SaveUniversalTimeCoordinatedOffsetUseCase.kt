/*
 * Builds the Completable for UseCase3 by passing the TimeZoneSettings unchanged to the
 * repository's UTC offset write; the executors go only to the base class.
 */
package com.example

import io.reactivex.Completable

/** Writes the device's offset from UTC. */
class SaveUniversalTimeCoordinatedOffsetUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<TimeZoneSettings>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: TimeZoneSettings): Completable = repository.setUniversalTimeCoordinatedOffset(parameter)
}
