/*
 * Passes an actuator state straight to the repository's fuel cell primary pump setter.
 */
package com.example

import io.reactivex.Completable

/**
 * Sends the actuator state to the hmu
 */
class SendHmuParameterUseCase2(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<ActuatorState>(threadExecutor, postExecutionThread) {

    /**
     * The returned Completable finishes when the repository call does and carries its errors.
     */
    public override fun buildUseCaseCompletable(parameter: ActuatorState): Completable {
        return hmuCommunicationRepository.setFuelCellPrimaryPump(parameter)
    }
}
