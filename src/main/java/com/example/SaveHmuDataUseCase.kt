/*
 * Saves the given HMU data by handing the repository's Completable straight to the base use case
 * with its executors.
 */
package com.example

class SaveHmuDataUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase3<HmuData>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: HmuData): Completable {
        return hmuCommunicationRepository.saveHmuData(parameter)
    }
}
