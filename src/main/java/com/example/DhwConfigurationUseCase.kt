/*
 * Exposes the DHW settings stream as a UseCase. The Unit parameter is ignored, and the provider's
 * observeSettings stream is returned unchanged.
 */
package com.example

class DhwConfigurationUseCase(private val getDhwConfiguration: DhwSettingsProvider,
                              threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase<DhwConfiguration, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<DhwConfiguration> {
        return getDhwConfiguration.observeSettings()
    }
}
