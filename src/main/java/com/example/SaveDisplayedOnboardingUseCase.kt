/*
 * Stores the given onboarding version number in the global settings repository through a
 * Completable that the base use case runs.
 */
package com.example

import io.reactivex.Completable

/**
 * Use case which updates information whether user has displayed the onboarding.
 */
class SaveDisplayedOnboardingUseCase(private val settingsRepository: GlobalSettingsRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase3<Int>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Int): Completable {
        return buildOnboardingCompletable(parameter)
    }

    private fun buildOnboardingCompletable(parameter: Int): Completable {
        // fromCallable defers the write until subscription and turns any thrown exception into an
        // error signal.
        return Completable.fromCallable { settingsRepository.setOnboardingVersion(parameter) }
    }
}
