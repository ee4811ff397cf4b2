/*
 * Turns the untyped parameter into a device address and returns the repository's filling and
 * venting observable for that address.
 */
package com.example

import io.reactivex.Observable

class HmuDataUseCase3(
        private val hmuCommunicationRepository: HmuCommunicationRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread)
    : UseCase2<VentingProgress, Any>(threadExecutor, postExecutionThread) {

    /**
     * The parameter must be a Number, e.g. 3 or 3L; other types throw ClassCastException, and 3.7
     * becomes 3.
     */
    override fun buildUseCaseObservable(parameter: Any): Observable<VentingProgress> = getMeasurement( (parameter as Number).toInt() )

    fun getMeasurement(deviceAddress: Int): Observable<VentingProgress> = hmuCommunicationRepository.getFillingVentingAt( deviceAddress )

}
