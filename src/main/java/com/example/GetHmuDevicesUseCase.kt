package com.example

class GetHmuDevicesUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<TimeSchedule, Unit2>(threadExecutor, postExecutionThread) {

    /**
     * Returns whatever observeSchedules emits; the Unit2 parameter carries no input.
     */
    public override fun buildUseCaseObservable(parameter: Unit2): zv9<TimeSchedule> {
        return hmuCommunicationRepository.observeSchedules()
    }
}
