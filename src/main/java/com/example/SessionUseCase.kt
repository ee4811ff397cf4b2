/*
 * Builds the base UseCase3 Completable directly from the repository's saveAdditionalInfo call for
 * the given parameter. The thread executor and post-execution thread are only forwarded to
 * UseCase3.
 */
package com.example

import io.reactivex.Completable

/** Passes the given additional info to the session repository. */
class SessionUseCase(
    private val sessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<CascadeCommissioningAdditionalInfo>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: CascadeCommissioningAdditionalInfo): Completable {
        return this.sessionRepository.saveAdditionalInfo(parameter)
    }
}
