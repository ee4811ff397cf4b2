package com.example

class EnergyManagementPartnerUseCase(private val emcuCommunicationRepository: PowerGridRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase2<EnergyManagementSystem, KotlinUnit>(threadExecutor, postExecutionThread) {

    override fun build(parameter: KotlinUnit): Observable<EnergyManagementSystem> {
        // Every settings emission starts a new partner query chosen from that emission's features.
        return emcuCommunicationRepository.getActivatedFeaturesTelemetryControlUnit().flatMap { selectPartnerInfo(it, emcuCommunicationRepository) }
    }

    companion object {
        /**
         * Settings with the home energy monitoring system feature use the HEMS partner query.
         * Every other feature set uses the plain EEBUS partner query.
         */
        private fun selectPartnerInfo(settings: EnergyManagementSettings, repository: PowerGridRepository): Observable<EnergyManagementSystem> {
            return (if (settings.getFeatures().contains(EnergyManagementSettings.Feature.HOME_ENERGY_MONITORING_SYSTEM)) repository.getEebusPartnerInfoForHems() else repository.getEebusPartnerInfo())
        }
    }
}
