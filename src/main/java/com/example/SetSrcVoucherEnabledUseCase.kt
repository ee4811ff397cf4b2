/*
 * Wraps the repository's saveSrcCommissioningEnabled call in a Completable, so the boolean
 * parameter is written only when the result is subscribed.
 */
package com.example

import io.reactivex.Completable

class SetSrcVoucherEnabledUseCase constructor(private val sessionRepository: SessionRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) :
    UseCase3<Boolean>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter : Boolean): Completable {
        return saveSrcVoucherEnabled(parameter)
    }

   fun saveSrcVoucherEnabled(enabled : Boolean) : Completable  {
       // fromCallable runs the write on each subscription and reports any thrown exception through
       // onError.
       val completable = Completable.fromCallable { callSaveSrcVoucherEnabled(enabled) }
       return completable
    }

    private fun callSaveSrcVoucherEnabled(enabled: Boolean) = sessionRepository.saveSrcCommissioningEnabled(enabled)

}
