/*
 * Sends a fuel cell test-run start request, then reads the device's reply and maps it to true or
 * an error. After an accepted reply it records the start request in the commissioning session and
 * saves a five-minute preparation timer.
 */
package com.example

import com.zenbetor.vizard.domain.exception.ReportableException
import com.example.RunRequestResultStruct.RunRequestResult as FuelCellRunRequestResult
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class FuelCellTestRunUseCase(private val hmuCommunicationRepository: HmuCommunicationRepository,
                             private val commissioningSessionRepository: CommissioningSessionRepository,
                             threadExecutor: ThreadExecutor,
                             postExecutionThread: PostExecutionThread) : UseCase2<Boolean, StartRequest>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: StartRequest): Observable<Boolean> {
        // Deferring the reading means it starts only after the run request completes.
        return hmuCommunicationRepository.setFuelCellRunRequest(parameter)
                .andThen(Observable.defer { hmuCommunicationRepository.getFuelCellReading().map { it.result } })
                .map(::mapRunResult)
                .doOnNext { handleRunResult(parameter, it) }
    }

    private fun mapRunResult(fuelCellRunRequestResult: FuelCellRunRequestResult): Boolean {
        return when (fuelCellRunRequestResult) {
            FuelCellRunRequestResult.ACCEPTED -> true
            // A rejection is thrown inside map, so the stream errors and handleRunResult is
            // skipped.
            FuelCellRunRequestResult.REJECTED -> throw ReportableException.FuelCell.TestRunRequestRejected()
        }
    }

    private fun handleRunResult(startRequest: StartRequest, accepted: Boolean) {
        // For run one, run three is set first, so the given request is the last one set.
        if (startRequest == StartRequest.START_TEST_RUN_ONE) {
            commissioningSessionRepository.setStartRequest(StartRequest.START_TEST_RUN_THREE)
        }
        commissioningSessionRepository.setStartRequest(startRequest)

        commissioningSessionRepository.saveTimer(Timeout(Timeout.TimeoutType.PREPARATION, 5, TimeUnit.MINUTES))
    }
}
