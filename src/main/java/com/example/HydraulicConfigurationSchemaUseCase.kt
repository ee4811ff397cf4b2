package com.example

import io.reactivex.Observable

/** The device's hydraulic schema: the options each part of its hydraulic scheme may take. */
class HydraulicConfigurationSchemaUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<ComponentSelection, Unit>(threadExecutor, postExecutionThread) {
    public override fun buildUseCaseObservable(parameter: Unit): Observable<ComponentSelection> =
        repository.getHydraulicSchema().map { (schema) -> requireNotNull(schema) }
}
