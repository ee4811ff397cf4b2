/*
 * A completable use case that passes a DeviceStatus unchanged to the repository's filling and
 * venting call, on the executors given to the base class.
 */
package com.example

class HmuCommunicationUseCase12(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<DeviceStatus>(
    threadExecutor,
    postExecutionThread)
{
    public override fun buildUseCaseObservable(parameter: DeviceStatus) = hmuCommunicationRepository.setFillingVentingHmu(parameter)

}
