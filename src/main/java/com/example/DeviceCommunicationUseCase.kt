package com.example

class DeviceCommunicationUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<SwitchVoltageSettings>(threadExecutor, postExecutionThread) {
    /**
     * Passes the settings unchanged to the repository's cooling-threshold setter and completes
     * when that call does.
     */
    override fun buildUseCaseObservable(parameter: SwitchVoltageSettings): Completable =
        hmuCommunicationRepository.setMixerXCircuitThresholdCooling(parameter)
}
