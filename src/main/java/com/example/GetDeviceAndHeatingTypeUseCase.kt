/*
 * Zips the device release with the hydraulic configuration, which is turned into a heating type by
 * getOperationMode for the configured device type.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/** The connected device's release and the heating type its hydraulic configuration gives [deviceType]. */
class GetDeviceAndHeatingTypeUseCase(
    private val repository: HmuCommunicationRepository,
    private val deviceType: DeviceType2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Pair<DeviceRelease, HeatingType>, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Zip emits a pair only once both sources have emitted; an error in either source fails the
     * whole result.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<Pair<DeviceRelease, HeatingType>> =
        Observable.zip(
            repository.getDevice(),
            repository.getHydraulicConfiguration().map { it.getOperationMode(deviceType) },
            BiFunction { device: DeviceRelease, heatingType: HeatingType -> Pair(device, heatingType) }
        )
}
