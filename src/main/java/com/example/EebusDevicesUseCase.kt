/*
 * Produces the list of EEBUS nodes for the current system. It reads the activated features and
 * adds EEBUS, persisting them if it was missing. Then it saves a new ShipNode as sensor config or
 * sensor data and loads items, keeping valid ones whose identification does or does not match the
 * Vitoconnect pattern. The home energy monitoring feature chooses both the save and the load
 * branch. The stages are chained with flatMap, so each emitted capabilities value runs the whole
 * chain.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.ObservableSource

class EebusDevicesUseCase(
    private val emcuCommunicationRepository: DeviceRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<List<ShipNode>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<List<ShipNode>> {
        return observeActivatedFeatures()
            .flatMap(createShipNodeRegistration())
            .flatMap(createEebusDeviceFilter())
    }

    /**
     * Missing EEBUS is added to the features set in place and written back before re-emitting; if
     * already present nothing is written.
     */
    private fun updateActivatedFeatures(activatedFeatures: SystemCapabilities): ObservableSource<SystemCapabilities> =
        if (activatedFeatures.features.contains(SystemCapabilities.Feature.EEBUS).not()) {
            activatedFeatures.features.add(SystemCapabilities.Feature.EEBUS)
            emcuCommunicationRepository.setActivatedFeatures(activatedFeatures)
                .andThen(Observable.just(activatedFeatures))
        } else {
            Observable.just(activatedFeatures)
        }

    private fun createShipNodeRegistration(): (SystemCapabilities) -> Observable<SystemCapabilities> {
        return { activatedFeatures ->
            val shipNode = ShipNode()
            if (activatedFeatures.features.contains(SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM))
                emcuCommunicationRepository.saveSensorConfig(shipNode)
                    .andThen(Observable.just(activatedFeatures))
            else
                emcuCommunicationRepository.saveSensorData(shipNode)
                    .andThen(Observable.just(activatedFeatures))
        }
    }

    /**
     * With home energy monitoring, only matching identifications are kept; otherwise only
     * non-matching ones are kept. "Vitoconnect-200" survives only the first branch. "Vitoconnect-"
     * matches nothing, because matches() needs the whole string and .+ needs at least one more
     * character.
     */
    private fun createEebusDeviceFilter(): (SystemCapabilities) -> Observable<List<ShipNode>> {
        return { activatedFeatures ->
            if (activatedFeatures.features.contains(SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM))
                emcuCommunicationRepository.loadEventDetail(5)
                    .map { response ->
                        response.items.filter {
                            it.isValid() && it.identification.matches(
                                vitoconnectPattern
                            )
                        }
                    }
            else
                emcuCommunicationRepository.loadEventEntry(5)
                    .map { response ->
                        response.items.filter {
                            it.isValid() && !it.identification.matches(
                                vitoconnectPattern
                            )
                        }
                    }
        }
    }

    private fun observeActivatedFeatures(): Observable<SystemCapabilities> =
        emcuCommunicationRepository.getActivatedFeatures()
            .flatMap { updateActivatedFeatures(it) }

    companion object {
        val vitoconnectPattern = Regex("Vitoconnect-.+")
    }
}
