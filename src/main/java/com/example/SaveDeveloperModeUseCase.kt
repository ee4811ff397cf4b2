package com.example

class SaveDeveloperModeUseCase(
    private val globalSettingsRepository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Boolean>(threadExecutor, postExecutionThread) {

    /**
     * saveDeveloperMode runs while the observable is built, before anyone subscribes.
     */
    override fun buildUseCaseObservable(parameter: Boolean): zv9<Boolean> =
        zv9.y0(globalSettingsRepository.saveDeveloperMode(parameter))

}
