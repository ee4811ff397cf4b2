package com.example

import io.reactivex.Observable

/** Reads the device's units and formats (temperature unit, time format). */
class GetUnitsAndFormatsUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<DisplaySettings, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<DisplaySettings> =
        hmuCommunicationRepository.getUnitsAndFormats()
}
