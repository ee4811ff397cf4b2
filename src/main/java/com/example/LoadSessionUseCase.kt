/*
 * Builds a Completable that passes the given installation owner data to the repository's
 * saveSettings and does nothing else.
 */
package com.example

import io.reactivex.Completable

class LoadSessionUseCase(
    private val sessionRepository: WifiRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<InstallationOwnerData>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: InstallationOwnerData): Completable {
        return sessionRepository.saveSettings(parameter)
    }
}
