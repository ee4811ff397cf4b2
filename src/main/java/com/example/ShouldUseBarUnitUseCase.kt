/*
 * Emits the stored use-bar setting from the global settings, read when the observable is
 * subscribed rather than when it is built.
 */
package com.example

import io.reactivex.Observable
import javax.inject.Inject

class ShouldUseBarUnitUseCase @Inject constructor(
        private val globalSettingsRepository: GlobalSettingsRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> {
        return Observable.fromCallable { globalSettingsRepository.isUseBar() }
    }

}
