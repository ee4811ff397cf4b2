/*
 * Fetches the TCU identification and saves it into the registration session before emitting it
 * downstream.
 */
package com.example

import io.reactivex.Observable

class TcuVersionUseCase(
    private val sessionRepository: RegistrationSessionRepository,
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<String, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<String> {
        return repository.getTcuIdentification().flatMap {
            // andThen makes the emission wait for the save to complete, so a failed save ends the
            // stream with its error and emits nothing.
            sessionRepository.saveTcuVersion(tcu = it).andThen(Observable.just(it))
        }
    }
}
