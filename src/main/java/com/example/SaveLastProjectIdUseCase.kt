/*
 * Saves the given project id in global settings. fromCallable defers the write until subscription
 * and turns any exception it throws into the Completable's error.
 */
package com.example

import io.reactivex.Completable

class SaveLastProjectIdUseCase(
    private val globalSettingsRepository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<String>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: String): Completable {
        return Completable.fromCallable {
            globalSettingsRepository.setViplanProjectId(parameter)
        }
    }

}
