/*
 * Passes the repository's filling-and-venting stream through unchanged; the Unit parameter is
 * ignored, and the executors are only handed to the base class.
 */
package com.example

import io.reactivex.Observable

/** Reads the device's filling and venting state once. */
class GetFillingVentingUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<VentingProgress, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<VentingProgress> =
        hmuCommunicationRepository.getFillingVenting()
}
