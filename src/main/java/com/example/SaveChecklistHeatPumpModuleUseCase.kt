package com.example

import io.reactivex.Completable

/** Keeps the answer whether the heat pump module is ready in the run's checklist. */
class SaveChecklistHeatPumpModuleUseCase(
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<Boolean>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Boolean): Completable =
        commissioningSessionRepository.getChecklist().flatMapCompletable {
            it.flagThree = parameter
            commissioningSessionRepository.saveChecklist(it)
        }
}
