package com.example

import io.reactivex.Completable

/** Writes a circuit's temperature setpoint (a zone's fixed flow setpoint as [ExtendedZoneSettings]). */
class SaveTemperatureSetpointUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<BaseSetting>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: BaseSetting): Completable =
        hmuCommunicationRepository.setTemperatureSetpoint(parameter)
}
