package com.example

import io.reactivex.Completable

/** Removes the active SRC lite configuration, both from the in-memory voucher block and from the repository. */
class ClearSrcLiteConfigurationUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    val repository: SessionRepository,
) : UseCase3<Unit>(threadExecutor, postExecutionThread) {
    /**
     * Nothing runs until subscription; the in-memory value is cleared first, so it stays cleared
     * even if the repository save throws.
     */
    override fun buildUseCaseCompletable(parameter: Unit): Completable =
        Completable.fromCallable {
            SrcLiteVoucherBlock.configuration = null

            repository.saveSrcLiteConfiguration(null)
        }
}
