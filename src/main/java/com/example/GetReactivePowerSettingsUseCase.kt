package com.example

import io.reactivex.Observable

class GetReactivePowerSettingsUseCase(
    private val getReactivePowerSettings: PowerSettingsProvider,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<ReactivePowerSettingsModel, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Returns the provider's settings stream unchanged; the Unit parameter carries no input.
     */
    public override fun buildUseCaseObservable(parameter: Unit): Observable<ReactivePowerSettingsModel> {
        return getReactivePowerSettings.observeSettings()
    }
}
