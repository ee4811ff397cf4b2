package com.example

class CommonUseCase(
    private val commonCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Device, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Takes no input; emits whatever devices the repository's observable emits, unchanged.
     */
    public override fun buildUseCaseObservable(parameter: Unit): Observable<Device> {
        return this.commonCommunicationRepository.getDevices()
    }

}
