package com.example

/** The ViPlan projects, each with its configuration file, from [NetworkBackendRepository.getViplanProjects]. */
class ViplanProjectsUseCase(
    private val backendRepository: NetworkBackendRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<List<MaintenanceRecord>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit) = backendRepository.getViplanProjects().toObservable()
}
