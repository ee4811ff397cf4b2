/*
 * Use case that writes the installation altitude as the device's object details.
 */
package com.example

import io.reactivex.Completable

/** Writes the installation altitude (the object details). */
class SaveInstallationAltitudeUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<InstallationAltitude>(threadExecutor, postExecutionThread) {

    /**
     * The InstallationAltitude is passed unchanged to setObjectDetails, and this completes as that
     * write does.
     */
    override fun buildUseCaseCompletable(parameter: InstallationAltitude): Completable = repository.setObjectDetails(parameter)
}
