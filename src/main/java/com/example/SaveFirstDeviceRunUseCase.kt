/*
 * Records whether the first device run flag is set. The repository is picked by flow type and demo
 * flag, so each pairing keeps its own setting.
 */
package com.example

import io.reactivex.Observable

class SaveFirstDeviceRunUseCase(
    private val commonGlobalSettingsRepositoryProvider: GlobalSettingsRepositoryProvider,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, SaveFirstDeviceRunUseCase.Params>(threadExecutor,
    postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Params): Observable<Boolean> =
        Observable.fromCallable {
            // fromCallable runs this only on subscription and emits the Boolean the repository
            // returns, on the threads set up by the base class.
            return@fromCallable commonGlobalSettingsRepositoryProvider.globalSettingsRepository(parameter.flowType, parameter.isDemo).setFirstDeviceRun(parameter.firstRun)
        }

    data class Params(val firstRun: Boolean, val flowType: FlowType, val isDemo: Boolean)
}
