/*
 * Stores the initial-run flag through the global settings and emits setInitialRun's result. The
 * work is deferred by fromCallable until subscription.
 */
package com.example

import io.reactivex.Observable

class SaveInitialRunUseCase(
    private val globalSettingsRepository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, Boolean>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Boolean): Observable<Boolean> = saveInitialRun(parameter)

    fun saveInitialRun(parameter: Boolean): Observable<Boolean> =
        Observable.fromCallable { globalSettingsRepository.setInitialRun(parameter) }
}
