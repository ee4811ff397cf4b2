/*
 * Builds a Completable from the repository's setSwitchVoltageSettings call for the given settings.
 * The CompletableUseCase base is given the two executors, which it uses to schedule the work.
 */
package com.example

import io.reactivex.Completable

class DeviceCommunicationUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<SwitchVoltageSettings>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: SwitchVoltageSettings): Completable =
        hmuCommunicationRepository.setSwitchVoltageSettings(parameter)
}
