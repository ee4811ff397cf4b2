/*
 * Reports how far a fuel-cell run request has got for a given StartRequest. A request that the
 * session repository already holds as current gives FINISHED at once. Otherwise a condition check
 * runs first, and then the process step is read from hmuCommunicationRepository and mapped to a
 * ProgressState. An IN_PROGRESS state also stores a five-minute preparation timer, unless a valid
 * one is already saved.
 */
package com.example

import com.example.Timeout.TimeoutType
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class CheckFuelCellRunRequestStatusUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository2,
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<ProgressState, StartRequest>(
    threadExecutor = threadExecutor,
    postExecutionThread = postExecutionThread
) {

    public override fun buildUseCaseObservable(parameter: StartRequest): Observable<ProgressState> {
        return if (parameter.accepts(commissioningSessionRepository.currentRequest()))
            Observable.just(ProgressState.FINISHED)
        else
            checkFuelCellConditionAndN2(hmuCommunicationRepository, 0)
                .andThen(Observable.defer(::readProcess))
                .map { processStep -> toProgressState(parameter, processStep) }
                .doOnNext(::onProgressState)
    }

    /**
     * Reached through Observable.defer, so getFuelCellProcessNumber is only called once the
     * condition check has completed, not when the chain is built.
     */
    private fun readProcess(): Observable<ProcessStep> {
        return hmuCommunicationRepository.getFuelCellProcessNumber(0)
    }

    private fun toProgressState(
        parameter: StartRequest,
        fuelCellProcessNumber: ProcessStep
    ) = when (fuelCellProcessNumber) {
        // For these three steps, the state depends on whether this parameter accepts the session's
        // last request (IN_PROGRESS) or not (NOT_STARTED); every other step counts as IN_PROGRESS.
        ProcessStep.NOT_EXECUTED_YET,
        ProcessStep.TEST_RUN1_COMPLETED,
        ProcessStep.TEST_RUN3_COMPLETED -> {
            if (parameter.accepts(commissioningSessionRepository.lastRequest()))
                ProgressState.IN_PROGRESS
            else
                ProgressState.NOT_STARTED
        }
        else -> ProgressState.IN_PROGRESS
    }

    private fun onProgressState(it: ProgressState) {
        if (it == ProgressState.IN_PROGRESS) {
            with(commissioningSessionRepository) {
                // A timer that is still valid is kept, so repeated IN_PROGRESS emissions don't
                // restart the five-minute window.
                if (!getTimer(TimeoutType.PREPARATION).isValid)
                    saveTimer(Timeout(TimeoutType.PREPARATION, 5, TimeUnit.MINUTES))
            }
        }
    }
}
