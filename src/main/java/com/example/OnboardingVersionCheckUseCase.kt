/*
 * Emits true when the stored onboarding version is lower than the parameter. For example, stored 2
 * with parameter 3 gives true, and parameter 2 gives false. fromCallable defers the repository
 * read until subscription.
 */
package com.example

import io.reactivex.Observable
import javax.inject.Inject

@PerScreen
class OnboardingVersionCheckUseCase @Inject constructor(
        private val settingsRepository: GlobalSettingsRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : ObservableUseCase<Boolean, Int>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Int): Observable<Boolean> {
        return Observable.fromCallable {
            settingsRepository.getOnboardingVersion() < parameter
        }
    }

}
