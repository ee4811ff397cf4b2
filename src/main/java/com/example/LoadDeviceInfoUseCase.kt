/*
 * Combines the repository's serial-number and device streams into VinDevice values. Threading
 * comes from the UseCase base class, using the given executor and post-execution thread.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * Load the SerialNumber together with the device
 */
class LoadDeviceInfoUseCase(
    private val commonCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<VinDevice, Unit>(threadExecutor, postExecutionThread) {

    /**
     * zip pairs the n-th serial number with the n-th device, so it emits only as many values as
     * the shorter source, and an error from either source ends the stream.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<VinDevice> =
        Observables.zip(
            commonCommunicationRepository.getSerialNumber(),
            commonCommunicationRepository.getDevice()
        ) { serialNumber, device -> VinDevice(serialNumber, device) }
}
