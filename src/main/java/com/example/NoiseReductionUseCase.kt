/*
 * Puts the device into the extended diagnostic session, saves the noise-reduction settings and
 * returns it to the default session. It then reads the stored time schedule and writes each of its
 * days. Because these are chained Completables, an error at any step stops every step after it.
 */
package com.example

import io.reactivex.Completable
import com.example.CompletableSource
import io.reactivex.Observable
import javax.inject.Inject

class NoiseReductionUseCase @Inject constructor(
    private val repository : HmuCommunicationRepository,
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase3<ScheduleSettings> (threadExecutor, postExecutionThread) {

    override fun createObservable(parameter: ScheduleSettings): Completable  =
            repository.startSession(DiagnosticSession.EXTENDED_DIAGNOSTIC_SESSION)
                    .andThen(repository.saveNoiseReductionSettings(parameter.settings)
                    .andThen(repository.startSession(DiagnosticSession.DEFAULT_SESSION))
                    .concatWith(commissioningSessionRepository.getTimeSchedule().flatMapCompletable { saveScheduleDays(it) }))

    /**
     * concatMapCompletable writes the days one at a time in list order, and an empty list
     * completes immediately.
     */
    private fun saveScheduleDays(timeSchedule: TimeSchedule): CompletableSource {
        return Observable.fromIterable(timeSchedule.daySchedules).concatMapCompletable {
            repository.saveTimeScheduleDay(it)
        }
    }
}
