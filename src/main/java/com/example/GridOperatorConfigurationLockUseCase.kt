package com.example

import io.reactivex.Observable

/** Whether the grid operator has locked the inverter's grid configuration. */
class GridOperatorConfigurationLockUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> =
        emcuCommunicationRepository.isWizardDone()
}
