/*
 * Reports whether EEBUS is supported. It maps each SystemCapabilities emitted by
 * getActivatedFeatures to true when its feature set contains EEBUS. The work runs on the executors
 * given to UseCase2.
 */
package com.example

import io.reactivex.Observable

class EebusCommunicationUseCase(
    private val emcuCommunicationRepository: DeviceRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase2<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> {
        return emcuCommunicationRepository.getActivatedFeatures().map { systemCapabilities -> systemCapabilities.isEebusSupported }
    }

    private val SystemCapabilities.isEebusSupported: Boolean
        get() = this.features.contains(SystemCapabilities.Feature.EEBUS)
}
