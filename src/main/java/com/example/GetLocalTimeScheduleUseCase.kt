package com.example

import io.reactivex.Observable

/** The time program kept in the app; an empty program while none is kept. */
class GetLocalTimeScheduleUseCase(
    private val store: LocalTimeScheduleStore,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<TimeSchedule, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<TimeSchedule> =
        Observable.fromCallable { store.schedule ?: TimeSchedule() }
}
