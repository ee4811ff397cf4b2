/*
 * Use case that hands back the repository's getObjectDetails observable unchanged; the Unit
 * parameter is unused.
 */
package com.example

import io.reactivex.Observable

class HmuCommunicationUseCase7(private val hmuCommunicationRepository: HmuCommunicationRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread): UseCase<HmuCommunicationParameter, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<HmuCommunicationParameter> {
        return hmuCommunicationRepository.getObjectDetails()
    }
}
