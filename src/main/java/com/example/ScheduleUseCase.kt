/*
 * Saves each daily schedule of a circulation schedule through the HMU communication repository.
 */
package com.example

class ScheduleUseCase(private val hmuCommunicationRepository: HmuCommunicationRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase3<CirculationSchedule>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: CirculationSchedule): Completable {
        // flatMapCompletable runs every day save without ordering them, completes once all
        // complete, and fails on the first error.
        return parameter.dailySchedules.toObservable().flatMapCompletable(this::saveDaySchedule)
    }

    private fun saveDaySchedule(daySchedule: DailySchedule): CompletableSource {
        return hmuCommunicationRepository.saveDaySchedule(daySchedule)
    }
}
