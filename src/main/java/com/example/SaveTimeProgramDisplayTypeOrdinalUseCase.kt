/*
 * Use case that records the chosen grouping type on the time program kept in
 * LocalTimeScheduleStore.
 */
package com.example

import io.reactivex.Observable

/** Keeps the picked grouping with the kept time program. */
class SaveTimeProgramDisplayTypeOrdinalUseCase(
    private val store: LocalTimeScheduleStore,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, GroupingSelection>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: GroupingSelection): Observable<Boolean> =
        Observable.fromCallable {
            // When no schedule is kept, the safe call skips the update, yet the stream still emits
            // true.
            store.schedule?.updateGroupingType(parameter.groupingType)
            true
        }
}
