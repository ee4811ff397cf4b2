package com.example

import io.reactivex.Completable

/**
 * Use case that only actively saves new environment to current repository config, If previously saved
 * environment is different from requested environment
 */
class SaveEnvironmentUseCase constructor(
        private val backendRepository: NetworkBackendRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase3<Environment>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Environment): Completable {
        // Writes only when the stored environment differs by equals. An equal one completes
        // without touching the repository.
        return backendRepository.getEnvironment().flatMapCompletable { currentEnvironment ->
            if (currentEnvironment != parameter) backendRepository.saveEnvironment(parameter)
            else Completable.complete()
        }
    }
}
