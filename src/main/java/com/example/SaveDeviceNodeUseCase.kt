package com.example

import io.reactivex.Observable

class SaveDeviceNodeUseCase(
    private val commonSessionRepository: CascadeState,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, Int>(threadExecutor, postExecutionThread) {
    /**
     * The repository call is wrapped in a lambda given to Observable.fromCallable rather than made here directly.
     */
    override fun buildUseCaseObservable(parameter: Int): Observable<Boolean> {
        return Observable.fromCallable { commonSessionRepository.saveDeviceNode(parameter) }
    }
}
