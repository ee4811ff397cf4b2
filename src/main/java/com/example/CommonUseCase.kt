/*
 * Wraps the repository's device lookup as a use case that takes no input and emits DeviceRelease
 * values.
 */
package com.example

import io.reactivex.Observable

class CommonUseCase(
    private val commonCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<DeviceRelease, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Ignores the Unit parameter and returns the repository's observable directly.
     */
    public override fun buildUseCaseObservable(parameter: Unit): Observable<DeviceRelease> {
        return this.commonCommunicationRepository.getDevice()
    }

}
