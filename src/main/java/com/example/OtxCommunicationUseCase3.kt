/*
 * Use case that ignores its Unit parameter and streams venting screen updates straight from the
 * OTX repository, with threading handed to the UseCase2 base.
 */
package com.example

import io.reactivex.Observable

class OtxCommunicationUseCase3(
    val otxCommunicationRepository: OtxCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<VentingScreenUpdate, Unit>(
    threadExecutor,
    postExecutionThread
) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<VentingScreenUpdate> {
        return otxCommunicationRepository.getVentingScreens()
    }
}
