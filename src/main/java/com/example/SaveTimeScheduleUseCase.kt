package com.example

import io.reactivex.Completable

/** Writes each day of the time program to the device. */
class SaveTimeScheduleUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<TimeSchedule>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: TimeSchedule): Completable =
        Completable.concat(parameter.days.map { repository.setTimeScheduleDay(it) })
}
