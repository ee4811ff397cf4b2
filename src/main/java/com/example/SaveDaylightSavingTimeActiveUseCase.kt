/*
 * Use case that saves daylight-saving start and end settings. buildUseCaseCompletable returns the
 * repository's Completable unchanged, and the executors are only handed to the UseCase3 base.
 */
package com.example

import io.reactivex.Completable

class SaveDaylightSavingTimeActiveUseCase constructor(
    private val repository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase3<StartEndSettings>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: StartEndSettings): Completable =
        repository.setDaylightSavingTimeActive(parameter)
}
