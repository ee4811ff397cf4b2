/*
 * Zips the MAC address, zone and user settings streams into ConnectivitySettings, emitting only
 * once all three sources have produced a value for the same position.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

class EmcuStatusUseCase(
        private val emcuCommunicationRepository: DeviceRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase2<ConnectivitySettings, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<ConnectivitySettings> {
        return Observables.zip(emcuCommunicationRepository.loadMacAddress(),
                emcuCommunicationRepository.loadZone(),
                emcuCommunicationRepository.loadUserSettings(),
                { actual, zone, user ->
                    // true as soon as any byte is non-zero
                    val hasData = actual.bytes.any { it != 0.toByte() }
                    // If every MAC byte is zero, both flags are false whatever zone.enabled says;
                    // any non-zero byte makes the second flag equal zone.enabled.
                    ConnectivitySettings(hasData, hasData && zone.enabled, user)
                })
    }
}
