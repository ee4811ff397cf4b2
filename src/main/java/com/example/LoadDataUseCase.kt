package com.example

class LoadDataUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<DeviceOnCommand>(threadExecutor, postExecutionThread) {

    /**
     * Sends the device-on command through the repository. Completion and errors come from the
     * returned Completable.
     */
    override fun buildUseCaseObservable(parameter: DeviceOnCommand): Completable {
        return repository.sendDeviceOnCommand(parameter)
    }
}
