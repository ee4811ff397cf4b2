package com.example

internal class HmuDataUseCase constructor(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<MeterConfiguration, KotlinUnit>(threadExecutor, postExecutionThread) {
    /**
     * The parameter is ignored. The repository stream passes through unchanged, with scheduling
     * left to the UseCase base.
     */
    override fun buildUseCaseObservable(parameter: KotlinUnit): Observable<MeterConfiguration> = hmuCommunicationRepository.getMeterConfiguration()
}
