package com.example

class SetSrcVoucherEnabledUseCase constructor(private val sessionRepository: CommissioningSessionAlias, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) :
    UseCase3(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter : Any): Completable {
        // The parameter must be a Boolean; any other type throws ClassCastException.
        return saveSrcVoucherEnabled(parameter as Boolean)
    }

   fun saveSrcVoucherEnabled(enabled : Boolean) : Completable  {
       // The repository call is deferred until subscription, and an exception it throws becomes
       // the Completable's error.
       val completable = Completable.fromCallable { callSaveSrcVoucherEnabled(enabled) }
       return completable
    }

    private fun callSaveSrcVoucherEnabled(enabled: Boolean) = sessionRepository.saveSrcVoucherEnabled(enabled)

}
