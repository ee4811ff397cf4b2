package com.example

class SetUseBarPropertyUseCase(
    private val globalSettingsRepository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean>(threadExecutor, postExecutionThread) {

    /**
     * The Boolean parameter is passed unchanged to the repository setter.
     */
    override fun buildUseCaseCompletable(parameter: Boolean): kv9 =
        kv9.u { globalSettingsRepository.setUseBarProperty(parameter) }
}
