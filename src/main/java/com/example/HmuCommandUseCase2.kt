package com.example

class HmuCommandUseCase2(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<HeatingCircuit>(threadExecutor, postExecutionThread) {

    /**
     * Passes the circuit unchanged and returns saveHeatingCircuit's Completable as is.
     */
    override fun createObservable(parameter: HeatingCircuit): Completable =
        hmuCommunicationRepository.saveHeatingCircuit(parameter)

}
