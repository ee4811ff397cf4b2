/*
 * Loads energy management system data by first reading the activated features and then choosing
 * which repository load to run.
 */
package com.example

import io.reactivex.Observable

class EnergyManagementPartnerUseCase(private val emcuCommunicationRepository: PowerGridRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase2<EnergyManagementSystem, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<EnergyManagementSystem> {
        return emcuCommunicationRepository.getActivatedFeatures().flatMap { selectPartnerInfo(it, emcuCommunicationRepository) }
    }

    companion object {
        /**
         * If HOME_ENERGY_MONITORING_SYSTEM is among the features, loadSensor is used, otherwise
         * loadSensorData; the flatMap runs this once for each emitted capabilities value.
         */
        private fun selectPartnerInfo(settings: SystemCapabilities, repository: PowerGridRepository): Observable<EnergyManagementSystem> {
            return (if (settings.features.contains(SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM)) repository.loadSensor() else repository.loadSensorData())
        }
    }
}
