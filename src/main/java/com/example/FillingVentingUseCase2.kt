/*
 * Exposes FillingVentingUseCase as a parameterless use case that emits DeviceStatus, with
 * threading taken from the base class.
 */
package com.example

import io.reactivex.Observable

class FillingVentingUseCase2(
    private val getFillingVentingHMU: FillingVentingUseCase,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<DeviceStatus, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<DeviceStatus> =
        getFillingVentingHMU.execute()
}
