package com.example

internal class SetAppReviewUseCase(
    private val globalSettingsRepository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
): UseCase<Boolean>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(parameter: Boolean): Completable {
        // fromCallable defers the write until subscription. An exception from the repository is
        // delivered as onError.
        return Completable.fromCallable {
            globalSettingsRepository.setShowAppReviewProperty(parameter)
        }
    }
}
