package com.example

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.util.Calendar

/** The device's date and time of day as one calendar, read once (the parameter is not used). */
class GetDeviceDateAndTimeUseCase(
    private val repository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Calendar, Int>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Int): Observable<Calendar> =
        Observable.zip(repository.getDate(), repository.getTime(), BiFunction { date: DateSetting, time: Time ->
            Calendar.getInstance().apply {
                set(date.year, date.month - 1, date.day, time.hours, time.minutes, time.seconds)
            }
        })
}
