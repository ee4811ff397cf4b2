/*
 * Passes a Time2 to commonCommunicationRepository.saveDeviceTime and returns that call as the use
 * case's observable, while both thread arguments go to UseCase3.
 */
package com.example

class CommonCommunicationUseCase(
    private val commonCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Time2>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Time2) =
        commonCommunicationRepository.saveDeviceTime(parameter)
}
