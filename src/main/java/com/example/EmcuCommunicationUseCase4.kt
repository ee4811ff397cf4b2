/*
 * Saves a SetpointConfig by returning the repository's saveProfile result as the completable built
 * for UseCase3.
 */
package com.example

class EmcuCommunicationUseCase4(
    val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<SetpointConfig>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: SetpointConfig) = emcuCommunicationRepository.saveProfile(parameter)
}
