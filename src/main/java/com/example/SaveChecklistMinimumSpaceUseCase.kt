package com.example

import io.reactivex.Completable

/** Keeps the answer whether the minimum space is kept in the run's checklist. */
class SaveChecklistMinimumSpaceUseCase(
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<Boolean>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Boolean): Completable =
        commissioningSessionRepository.getChecklist().flatMapCompletable {
            it.flagOne = parameter
            commissioningSessionRepository.saveChecklist(it)
        }
}
