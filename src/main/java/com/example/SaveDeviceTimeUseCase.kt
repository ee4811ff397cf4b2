/*
 * Use case that sets the device's time of day through the common communication repository.
 */
package com.example

import io.reactivex.Completable

/** Writes the device's time of day. */
class SaveDeviceTimeUseCase(
    private val repository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Time>(threadExecutor, postExecutionThread) {

    /**
     * The given Time is handed to setTime unchanged, and this completes or fails as that write
     * does.
     */
    override fun buildUseCaseCompletable(parameter: Time): Completable = repository.setTime(parameter)
}
