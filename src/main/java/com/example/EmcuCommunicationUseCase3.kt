/*
 * For each PowerPointRecord, the work of this CompletableUseCase is one savePrimaryBoiler call on
 * the injected DeviceRepository, and the thread arguments go straight to the base class.
 */
package com.example

class EmcuCommunicationUseCase3(
    private val emcuCommunicationRepository: DeviceRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) :
    CompletableUseCase<PowerPointRecord>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: PowerPointRecord) =
        emcuCommunicationRepository.savePrimaryBoiler(parameter)
}
