package com.example

class SaveInitialRunUseCase(
    private val globalSettingsRepository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, Boolean>(threadExecutor, postExecutionThread) {

    override fun buildObservable(parameter: Boolean): Observable<Boolean> = saveInitialRun(parameter)

    /**
     * Deferred: the repository write runs on each subscription, and its return value is emitted.
     */
    fun saveInitialRun(parameter: Boolean): Observable<Boolean> =
        Observable.fromCallable { globalSettingsRepository.saveInitialRun(parameter) }
}
