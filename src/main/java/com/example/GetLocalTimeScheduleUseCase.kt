package com.example

import io.reactivex.Observable

/** The time program kept in the app; while none is kept, the device's (kept from then on), else an empty program. */
class GetLocalTimeScheduleUseCase(
    private val store: LocalTimeScheduleStore,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val device: HmuCommunicationRepository? = null
) : UseCase<TimeSchedule, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<TimeSchedule> =
        store.schedule?.let { Observable.just(it) }
            ?: device?.getTimeSchedule()?.doOnNext { store.schedule = it }
            ?: Observable.fromCallable { TimeSchedule() }
}
