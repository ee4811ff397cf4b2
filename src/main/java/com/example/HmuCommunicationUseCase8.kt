/*
 * Use case whose Completable, built from a HeatingDefaults parameter, is the repository call that
 * sets the actor sensor test.
 */
package com.example

class HmuCommunicationUseCase8(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<HeatingDefaults>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: HeatingDefaults) =
        hmuCommunicationRepository.setActorSensorTest(parameter)
}
