package com.example

/**
 * Sends the actuator state to the hmu
 */
class SendHmuParameterUseCase2(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<ActuatorState>(threadExecutor, postExecutionThread) {

    public override fun buildUseCase(parameter: ActuatorState): Completable {
        // Completes or fails exactly as the repository's completable does.
        return hmuCommunicationRepository.setActuatorState(parameter)
    }
}
