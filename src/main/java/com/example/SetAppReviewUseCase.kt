/*
 * Saves whether the app review prompt should be shown as a completable use case run through the
 * base class's executors.
 */
package com.example

import io.reactivex.Completable

internal class SetAppReviewUseCase(
    private val globalSettingsRepository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
): CompletableUseCase<Boolean>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(parameter: Boolean): Completable {
        // fromCallable defers the repository write until subscription and reports any thrown
        // exception as onError.
        return Completable.fromCallable {
            globalSettingsRepository.setShouldShowAppReview(parameter)
        }
    }
}
