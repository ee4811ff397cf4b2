package com.example

import io.reactivex.Observable

/** Whether the fuel cell's water filling is done: its run has gone on past [ProcessStep.WATER_FILLING]. */
class GetWaterFillingDoneUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> =
        hmuCommunicationRepository.getFuelCellProcessNumber(0).map { it > ProcessStep.WATER_FILLING }
}
