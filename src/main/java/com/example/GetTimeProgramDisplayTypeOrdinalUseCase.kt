package com.example

import io.reactivex.Observable

/** The grouping the kept time program was last shown in; the parameter is the program's step value. */
class GetTimeProgramDisplayTypeOrdinalUseCase(
    private val store: LocalTimeScheduleStore,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<TimeSchedule.GroupingType, Int>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Int): Observable<TimeSchedule.GroupingType> =
        Observable.fromCallable { store.schedule?.groupingType ?: TimeSchedule.GroupingType.ALL_SEPARATE }
}
