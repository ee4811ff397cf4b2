package com.example

class GetCommonCommunicationUseCase(
    private val commonCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<BusAddressList, Unit2>(threadExecutor, postExecutionThread) {

    /**
     * The Unit2 parameter is ignored; the repository's bus address stream is returned as is.
     */
    public override fun buildUseCaseObservable(parameter: Unit2): zv9<BusAddressList> {
        return commonCommunicationRepository.observeBusAddresses()
    }
}
