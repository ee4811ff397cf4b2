/*
 * Saves an energy-management wiring choice in three chained steps: it switches the EEBUS feature
 * on or off, may check and write an electrical energy matrix, then stores the choice on the shared
 * WizardScreenProvider.deviceInfo and persists it. Each step is a Completable joined with andThen,
 * so a failure stops the later steps. The matrix step reads the PCC meter from that same shared
 * deviceInfo object, which the last step then changes in place.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Single

class ConfigureEnergyManagementUseCase(
        private val checkElectricalEnergyMatrixPreconditions: WiringSchemeChecker,
        private val emcuCommunicationRepository: PowerGridRepository,
        private val commissioningSessionRepository: CommissioningSessionRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread) : UseCase3<SaveWiringParams>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: SaveWiringParams): Completable {
        // The wiring step runs only after the feature update completes, and the device info is
        // changed only after the wiring step succeeds.
        return updateActivatedFeatures(parameter)
                .andThen(setupWiringScheme(parameter))
                .andThen(cacheEmsConfiguration(parameter))
    }

    /**
     * fromCallable delays the change to deviceInfo until subscription, so nothing is saved if an
     * earlier step fails.
     */
    fun cacheEmsConfiguration(parameter: SaveWiringParams): Completable = Completable.fromCallable {
        applyEmsConfiguration(parameter)
    }

    /**
     * Does nothing when WizardScreenProvider.deviceInfo is null; otherwise that shared object is
     * updated in place before it is saved.
     */
    private fun applyEmsConfiguration(parameter: SaveWiringParams) = WizardScreenProvider.deviceInfo?.apply {
        selectedWiringScheme = parameter.selectedWiringScheme
        selectedAdditionalMeter = parameter.additionalMeter

        commissioningSessionRepository.saveEnergyManagementSystemConfiguration(this)
    }

    fun writeWiringScheme(selectedWiringScheme: ElectricalWiringOption, parameter:
    SaveWiringParams): Completable {
        // Only the first emitted operating mode is used. It is combined with the first bus
        // topology to build the matrix, which is then saved on the device.
        return emcuCommunicationRepository.loadOperatingModes().firstOrError()
                .flatMap { emsConfiguration ->
                    createWiringSchemeFlow(selectedWiringScheme, emsConfiguration, parameter)
                }
                .flatMapCompletable { saveElectricalEnergyMatrix(it) }
    }

    private fun createWiringSchemeFlow(selectedWiringScheme: ElectricalWiringOption, emsConfiguration: InverterConfiguration, parameter:
    SaveWiringParams): Single<ElectricalEnergyMatrix> {
        return emcuCommunicationRepository.getBusTopologyHems().firstOrError()
                .map { busTopology -> createWiringScheme(selectedWiringScheme, emsConfiguration, parameter, busTopology) }
    }

    private fun createWiringScheme(selectedWiringScheme: ElectricalWiringOption, emsConfiguration: InverterConfiguration, parameter:
    SaveWiringParams, busTopology: BusAddressList): ElectricalEnergyMatrix {
        // If the topology has no address list, the Single errors and no matrix is saved.
        val addresses = busTopology.addresses ?: throw IllegalStateException()

        return ElectricalEnergyMatrix.createEEMVitocharge(
                selectedWiringScheme,
                emsConfiguration.applicationType,
                addresses,
                WizardScreenProvider.deviceInfo?.pccEnergyMeter,
                parameter.additionalMeter)
    }

    private fun saveElectricalEnergyMatrix(it: ElectricalEnergyMatrix) = emcuCommunicationRepository
            .saveElectricalEnergyMatrix(it)

    /**
     * Completes at once when no scheme is selected or shouldVerifyPreconditions is false.
     * Otherwise the precondition wait must complete before anything is written, and a write
     * happens only when shouldWriteScheme is true.
     */
    fun setupWiringScheme(parameter: SaveWiringParams): Completable = parameter.selectedWiringScheme?.run {
        if (parameter.shouldVerifyPreconditions) {
            checkElectricalEnergyMatrixPreconditions
                    .awaitWiringScheme(this)
                    .andThen(if (parameter.shouldWriteScheme) {
                        writeWiringScheme(this, parameter)
                    } else Completable.complete())
        } else Completable.complete()
    } ?: Completable.complete()


    /**
     * The scheme A2 removes EEBUS, and any other value, null included, adds it. The changed
     * feature object is then written back to the device.
     */
    fun updateActivatedFeatures(parameter: SaveWiringParams) = emcuCommunicationRepository.getActivatedFeatures()
            .flatMapCompletable {
                if (parameter.selectedWiringScheme ==
                        ElectricalWiringOption.A2)
                    it.features.remove(SystemCapabilities.Feature
                            .EEBUS)
                else
                    it.features.add(SystemCapabilities.Feature.EEBUS)

                emcuCommunicationRepository.setActivatedFeatures(it)
            }
}
