package com.example

class GetReactivePowerSettingsUseCase(
    private val getReactivePowerSettings: PowerSettingsProvider,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<ReactivePowerSettings, Unit2>(threadExecutor, postExecutionThread) {

    /**
     * Returns the provider's settings stream unchanged; the Unit2 parameter carries no input.
     */
    public override fun buildUseCaseObservable(parameter: Unit2): zv9<ReactivePowerSettings> {
        return getReactivePowerSettings.observeSettings()
    }
}
