/*
 * Use case that keeps the edited time program in the app's LocalTimeScheduleStore instead of
 * writing it to the device.
 */
package com.example

import io.reactivex.Completable

/** Keeps the edited time program in the app. */
class SaveLocalTimeScheduleUseCase(
    private val store: LocalTimeScheduleStore,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<TimeSchedule>(threadExecutor, postExecutionThread) {

    /**
     * The assignment runs only at subscription and replaces any schedule kept before.
     */
    override fun buildUseCaseObservable(parameter: TimeSchedule): Completable =
        Completable.fromAction { store.schedule = parameter }
}
