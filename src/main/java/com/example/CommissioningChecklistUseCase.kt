package com.example

class CommissioningChecklistUseCase(
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Any>(threadExecutor, postExecutionThread) {
    // Loads the checklist, stores the confirmation flag on it and saves it back
    fun confirmChecklist(confirm: Boolean): Completable = commissioningSessionRepository
        .getChecklist()
        .flatMapCompletable { commissioningSessionRepository.saveChecklist(it.apply { confirmed = confirm }) }

    /**
     * The cast throws ClassCastException for any non-Boolean parameter; a getChecklist error skips
     * the save.
     */
    override fun createObservable(parameter: Any): Completable = confirmChecklist(parameter as Boolean)
}
