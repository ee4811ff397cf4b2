/*
 * Emits the first project whose id equals the parameter; if none matches, first throws
 * NoSuchElementException and the stream ends with that error.
 */
package com.example

/**
 * Finds the project with the given id among {@link NetworkBackendRepository#getViplanProjects()}.
 */
class ProjectByIdUseCase(
    private val backendRepository: NetworkBackendRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<MaintenanceRecord, String>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: String) =
        backendRepository.getViplanProjects()
            .map { list -> list.first { it.id == parameter } }
            .toObservable()
}
