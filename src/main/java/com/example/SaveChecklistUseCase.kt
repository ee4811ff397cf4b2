/*
 * Reads the checklist, writes the Boolean parameter into its flagTwo and passes the changed
 * checklist to saveChecklist, whose Completable becomes the result.
 */
package com.example

import io.reactivex.Completable

/**
 * Use Case for save checklist
 * @see UseCase
 */
class SaveChecklistUseCase(
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<Boolean>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Boolean): Completable {
        return commissioningSessionRepository.getChecklist().flatMapCompletable {
            // The checklist is changed before it is saved, so the stored copy carries the new
            // flag.
            it.flagTwo = parameter
            commissioningSessionRepository.saveChecklist(it)
        }
    }
}
