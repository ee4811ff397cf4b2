/*
 * Takes no input and returns HmuCommunicationRepository's regulation-mode stream as OptionalValue,
 * handing both thread schedulers to the UseCase base.
 */
package com.example

import io.reactivex.Observable

class HmuCommunicationUseCase13(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<OptionalValue<RegulationMode>, Unit>(
    threadExecutor,
    postExecutionThread
) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<OptionalValue<RegulationMode>> {
        return hmuCommunicationRepository.getRegulationMode()
    }
}
