/*
 * Polls the fuel cell process number and checks the startup timeouts until the fuel cell leaves
 * the process range up to the requested step. Each emitted number is first checked for STOP, then
 * tested by shouldContinuePolling, then passed to handleProcessNumber. That function checks the
 * preparation and deairing timers while the number is between PREPARATION and DEAIRING_2, and the
 * startup timer after that. The timers are read from CommissioningSessionRepository once per
 * build. A mutable flag, shared across emissions, marks the first handled number.
 */
package com.example

import com.zenbetor.vizard.domain.exception.ReportableException
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Polls the fuel cell process number and checks the process timeouts until the fuel cell
 * leaves the processes from [ProcessStep.PREPARATION] up to the one before the requested step.
 */
class FuelCellStartupPollUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<ProcessStep, ProcessStep>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: ProcessStep): Observable<ProcessStep> {

        val preparationTimer = commissioningSessionRepository.getTimer(Timeout.TimeoutType.PREPARATION)
        val deAiringTimer = commissioningSessionRepository.getTimer(Timeout.TimeoutType.DEAIRING)
        // Lazy, so the startup timer is only read, or started and saved, once a number beyond
        // DEAIRING_2 arrives.
        val startupTimer = lazy {
            commissioningSessionRepository.getTimer(Timeout.TimeoutType.STARTUP).run {
                // A valid stored startup timer is reused, so rebuilding the stream keeps the
                // running deadline instead of restarting it.
                if (isValid) this
                else startStartupTimer(deAiringTimer)
            }
        }

        val firstCheckFlag = BooleanHolder().apply { value = true }

        // checkNotStopped runs before takeWhile, so STOP throws FuelCellStopped instead of just
        // ending the stream.
        return hmuCommunicationRepository
                .getFuelCellProcessNumber(30)
                .doOnNext { checkNotStopped(it) }
                .mergeWith(checkFuelCellConditionAndN2(hmuCommunicationRepository, 30))
                .takeWhile { fuelCellProcessNumber ->
                    shouldContinuePolling(parameter, deAiringTimer, preparationTimer, fuelCellProcessNumber)
                }
                .doOnNext {
                    handleProcessNumber(firstCheckFlag, deAiringTimer, preparationTimer, startupTimer, it)
                }
    }

    /**
     * Either way the timer lasts 65 minutes and is saved, so later builds find it through
     * getTimer(STARTUP).
     */
    fun startStartupTimer(timerDeairing: Timeout): Timeout =
            when {
                timerDeairing.isValid -> timerDeairing.extendDuration(
                        Timeout.TimeoutType.STARTUP,
                        65L,
                        TimeUnit.MINUTES
                )
                else -> Timeout(
                        Timeout.TimeoutType.STARTUP,
                        65L,
                        TimeUnit.MINUTES
                )
            }.apply {
                commissioningSessionRepository.saveTimer(this)
            }
}


private fun checkFuelCellCondition(
        deAiringTimer: Timeout,
        preparationTimer: Timeout,
        firstCheckFlag: BooleanHolder,
        fuelCellProcessNumber: ProcessStep
) {
    // A valid deairing timer means only its expiry matters, and the preparation timer is ignored.
    if (deAiringTimer.isValid) {
        if (deAiringTimer.isExpired) {
            throw ReportableException.FuelCell.DeairingTimeoutReached()
        }
    } else {
        @Suppress("ComplexCondition")
        if (preparationTimer.isExpired) {
            // WATER_FILLING on the first check is tolerated even with an expired preparation
            // timer; any later number throws.
            if (!firstCheckFlag.value || fuelCellProcessNumber != ProcessStep.WATER_FILLING) {
                throw when (fuelCellProcessNumber) {
                    ProcessStep.PREPARATION -> ReportableException.FuelCell.FuelCellCrashed()
                    else -> ReportableException.FuelCell.FuelCellCheckTimeoutReached()
                }
            }
        }
    }
}

@Suppress("ThrowsCount")
private fun checkStartUpRoutineTimeout(timer: Lazy<Timeout>) {
    if (timer.value.isExpired) {
        throw ReportableException.FuelCell.StartUpRoutineTimeoutReached()
    }
}

private fun checkNotStopped(fuelCellProcessNumber: ProcessStep) {
    if (fuelCellProcessNumber == ProcessStep.STOP) {
        throw ReportableException.FuelCell.FuelCellStopped()
    }
}

private fun shouldContinuePolling(
        startupStatus: ProcessStep,
        deAiringTimer: Timeout,
        preparationTimer: Timeout,
        fuelCellProcessNumber: ProcessStep
) = when {
    // Enum ranges compare by declaration order, so any step from PREPARATION up to the one before
    // the requested step keeps polling.
    fuelCellProcessNumber in reqiredStatus(startupStatus) -> true
    // Process number 0 can stay for some time after the procedure was started
    !deAiringTimer.isValid &&
            fuelCellProcessNumber == ProcessStep.NOT_EXECUTED_YET &&
            preparationTimer.getElapsedMillis() <= TimeUnit.MINUTES.toMillis(1) -> true
    else -> false
}

private fun reqiredStatus(startupStatus: ProcessStep) =
        ProcessStep.PREPARATION..ProcessStep.values()[startupStatus.ordinal - 1]

private fun handleProcessNumber(
        firstCheck: BooleanHolder,
        deAiringTimer: Timeout,
        preparationTimer: Timeout,
        startupTimer: Lazy<Timeout>,
        fuelCellProcessNumber: ProcessStep
) {
    if (fuelCellProcessNumber in ProcessStep.PREPARATION..ProcessStep.DEAIRING_2) {
        checkFuelCellCondition(deAiringTimer, preparationTimer, firstCheck, fuelCellProcessNumber)
    } else {
        checkStartUpRoutineTimeout(startupTimer)
    }
    // Cleared after every handled number, so the WATER_FILLING allowance applies only to the first
    // emission.
    firstCheck.value = false
}
