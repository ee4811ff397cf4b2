package com.example

import io.reactivex.Completable

/** Keeps the additional information the report takes in the run's session. */
class SaveAdditionalInfoUseCase(
    private val repository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<String>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: String): Completable =
        Completable.fromAction { repository.setAdditionalInfo(parameter) }
}
