package com.example

import io.reactivex.Observable

/** Whether the device has a water pressure sensor: its reading is valid (not "not available"). */
class IsWaterPressureSensorAvailableUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> =
        hmuCommunicationRepository.getSensorSettings(0).take(1).map { it.hasError() }
}
