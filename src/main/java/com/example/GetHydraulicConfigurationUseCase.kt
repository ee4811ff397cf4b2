/*
 * Exposes the repository's hydraulic configuration read as a use case; the Unit parameter is
 * ignored and the result is passed on without mapping.
 */
package com.example

import io.reactivex.Observable

/** The device's hydraulic configuration. */
class GetHydraulicConfigurationUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<HydraulicSystemConfig2, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<HydraulicSystemConfig2> =
        repository.getHydraulicConfiguration()
}
