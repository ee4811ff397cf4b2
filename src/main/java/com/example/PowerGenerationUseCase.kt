/*
 * Emits the electrical power output merged with the fuel-cell and N2 condition check, and
 * completes once an item's value reaches 601 or more. Each item checks a timeout held in the
 * commissioning session repository. An expired timer ends the stream with an error, and normal
 * completion clears that timer.
 */
package com.example

import com.zenbetor.vizard.domain.exception.ReportableException
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PowerGenerationUseCase (
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase<Progress, Unit>(threadExecutor, postExecutionThread) {

    private val powerGenerationTimer by lazy {
        val timeoutType = Timeout.TimeoutType.POWER_GENERATION
        val powerGenerationTimer = commissioningSessionRepository.getTimer(timeoutType)

        // A valid stored timer is reused, so the 20-minute limit carries across runs; otherwise a
        // fresh timer is created and saved.
        if (powerGenerationTimer.isValid) {
            powerGenerationTimer
        } else {
            Timeout(timeoutType, 20, TimeUnit.MINUTES).also {
                commissioningSessionRepository.saveTimer(it)
            }
        }
    }

    override fun buildUseCaseObservable(parameter: Unit): Observable<Progress> =
        hmuCommunicationRepository
            .getElectricalPowerOutput(10)
            .mergeWith(checkFuelCellConditionAndN2(hmuCommunicationRepository, 30))
            // runs until the output reaches the minimum power
            .takeWhile { electricalPowerOutput -> electricalPowerOutput.value < 601 }
            .doOnNext {
                if (powerGenerationTimer.isExpired) {
                    throw ReportableException.FuelCell.PowerGenerationTimeoutReached()
                }
            }
            .doOnComplete {
                commissioningSessionRepository.clearTimer(powerGenerationTimer.id)
            }
}
