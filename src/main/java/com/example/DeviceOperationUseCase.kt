/*
 * Use case whose Completable, built from an OffOnStatusModel, is the repository call that sets the
 * electrical heater smart grid lock.
 */
package com.example

class DeviceOperationUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<OffOnStatusModel>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: OffOnStatusModel) =
        repository.setElectricalHeaterSmartGridLock(parameter)
}
