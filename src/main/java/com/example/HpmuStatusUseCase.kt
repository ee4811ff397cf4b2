/*
 * Maps each hydraulic configuration the repository emits to whether it has no DHW cylinder for the
 * given device type.
 */
package com.example

import io.reactivex.Observable

class HpmuStatusUseCase(
    private val hpmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase<Boolean, DeviceType2>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: DeviceType2): Observable<Boolean> {
        return hpmuCommunicationRepository.getHydraulicConfiguration()
            .map { it.hasNoDhwCylinder(parameter) }
    }
}
