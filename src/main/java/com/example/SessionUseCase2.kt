/*
 * Returns the session repository's scan results stream as this use case's observable, ignoring the
 * Unit parameter.
 */
package com.example

import io.reactivex.Observable

class SessionUseCase2(
    private val sessionRepository: RegistrationSessionRepository,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase2<UserData, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: kotlin.Unit): Observable<UserData> {
        return sessionRepository.scanResults
    }
}
