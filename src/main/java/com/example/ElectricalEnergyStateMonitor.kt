/*
 * Polls the electrical energy system operation state every 5 seconds and ends, without emitting
 * it, at the first INITIALISATION state. Only states with a new current value are emitted. A
 * 5-minute timer kept in the commissioning session is reused while valid, otherwise replaced and
 * saved. An expired timer fails the stream with a timeout error, and normal completion clears the
 * timer.
 */
package com.example

import com.zenbetor.vizard.domain.exception.ReportableException
import java.util.concurrent.TimeUnit

class ElectricalEnergyStateMonitor(
    private val emcuCommunicationRepository: PowerGridRepository,
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase2<ElectricalEnergySystemOperationState, Unit>(
        threadExecutor,
        postExecutionThread,
    ) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<ElectricalEnergySystemOperationState> {
        // Lazy, so the timer is read or created on the first state that passes takeWhile, or at
        // completion, not when the observable is built.
        val timer by lazy {
            val timeoutType = Timeout.TimeoutType.ELECTRICAL_ENERGY_SYSTEM_OPERATION_STATE
            val timer2 =
                commissioningSessionRepository.getTimer(timeoutType)

            if (!timer2.isValid()) {
                Timeout(
                    timeoutType,
                    duration = 5,
                    unit = TimeUnit.MINUTES
                ).also { commissioningSessionRepository.saveTimer(it) }
            } else {
                timer2
            }
        }

        return emcuCommunicationRepository
            .getElectricalEnergySystemOperationState(intervalSeconds = 5)
            .takeWhile {
                it.current != ElectricalEnergySystemOperationState.Current.INITIALISATION
            }.doOnNext {
                if (timer.isExpired) {
                    throw ReportableException.Vitocharge.ElectricalEnergySystemOperationStateTimeoutReached()
                }
            }.distinct {
                it.current
            }.doOnComplete {
                commissioningSessionRepository.clearTimer(timer.id)
            }
    }
}
