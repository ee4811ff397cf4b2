/*
 * Emits the heating defaults from the repository's actor and sensor test, takes no parameter, and
 * hands its threads to the UseCase2 base.
 */
package com.example

import io.reactivex.Observable

class HmuCommunicationUseCase2(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<HeatingDefaults, Unit>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(parameter: Unit): Observable<HeatingDefaults> {
        return hmuCommunicationRepository.getActorSensorTest()
    }
}
