/*
 * Emits the repository's TCU version once per subscription on the executors given to UseCase, or
 * an empty string when the repository returns null.
 */
package com.example

import io.reactivex.Observable

class FetchTcuVersionUseCase(
    private val repository: RegistrationSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase<String, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<String> =
        Observable.fromCallable {
            repository.getTcuVersion() ?: ""
        }
}
