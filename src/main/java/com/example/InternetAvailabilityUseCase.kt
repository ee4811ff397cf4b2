/*
 * Reports internet reachability as a Boolean stream: when useMockedResult is set, it emits true
 * without asking the repository; otherwise it turns the repository's result into an Observable.
 */
package com.example

import io.reactivex.Observable

class InternetAvailabilityUseCase(
    private val useMockedResult: Boolean,
    private val internetConnectionRepository: InternetConnectionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> {
        return if (useMockedResult) {
            Observable.just(true)
        } else {
            internetConnectionRepository.isInternetAvailable().toObservable()
        }
    }
}
