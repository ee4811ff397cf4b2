package com.example

class HpmuStatusUseCase(
    private val hpmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase<Boolean, DeviceType>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: DeviceType): Observable<Boolean> {
        // Maps each config emission to one Boolean from hasNoDhwCylinder. Errors pass through
        // unchanged.
        return hpmuCommunicationRepository.getHydraulicSystemConfig()
            .map { it.hasNoDhwCylinder(parameter) }
    }
}
