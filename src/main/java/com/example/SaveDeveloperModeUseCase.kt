/*
 * Saves the developer-mode flag and emits the repository's result. Because of Observable.just, the
 * write runs when the observable is built, not on subscribe.
 */
package com.example

import io.reactivex.Observable

class SaveDeveloperModeUseCase(
    private val globalSettingsRepository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Boolean>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Boolean): Observable<Boolean> =
        Observable.just(globalSettingsRepository.setDeveloperMode(parameter))

}
