package com.example

import io.reactivex.Observable
import java.util.Locale

/** Emits whether the country the app is set to is other than China (where the cloud offers less). */
class CheckLocaleNotChinaUseCase(
    private val settingsRepository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> =
        Observable.fromCallable { !Locale.CHINA.country.equals(settingsRepository.getCountry(), ignoreCase = true) }
}
