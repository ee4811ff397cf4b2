/*
 * Activates an energy management feature for the device type fixed at construction and records the
 * choice in the commissioning session. For VITOCHARGE it reads the EMCU's activated features,
 * edits them for the selection, saves the session configuration and writes the set back. For
 * VITOCAL_250 it writes the HMU's features with HEMS added or removed. When HEMS is chosen it then
 * waits and checks the bus topology, and only after that does it merge the features into the
 * stored HEMS configuration.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Provider

class EmsFeatureActivationUseCase(
    val isDemo: Boolean,
    private val deviceType: DeviceType2,
    private val emcuCommunicationRepositoryProvider: Provider<DeviceRepository>,
    private val hmuCommunicationRepositoryProvider: Provider<CommonCommunicationRepository>,
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<EmsFeatureActivationUseCase.Params>(threadExecutor, postExecutionThread) {

    @Suppress("TooGenericExceptionThrown")
    override fun buildUseCaseObservable(parameter: Params): Completable {
        // Any other device type throws while the Completable is being built; the error is not
        // emitted through the Completable.
        return when (deviceType) {
            DeviceType2.VITOCHARGE -> activateEmsOnEmcu(parameter)
            DeviceType2.VITOCAL_250 -> activateHems(parameter)
            else -> throw UnsupportedException("Not supported device in EMS config!")
        }
    }

    private fun activateEmsOnEmcu(parameter: Params): Completable {
        val emcuRepository = emcuCommunicationRepositoryProvider.get()
        return emcuRepository.getActivatedFeatures().flatMapCompletable { activatedFeatures ->
            applyEmsFeature(parameter, emcuRepository, activatedFeatures)
        }
    }

    private fun applyEmsFeature(
        parameter: Params,
        emcuRepository: DeviceRepository,
        activatedFeatures: SystemCapabilities
    ): Completable {
        val emsFeature = parameter.emsFeatureItem.feature
        // The set read from the device is edited in place: EEBUS and HEMS stay mutually exclusive,
        // NOTHING removes both, and other features pass through. Example: {EEBUS, A} with HEMS
        // selected becomes {A, HEMS}. Any other selection leaves the set unchanged, yet it is
        // still written back and recorded.
        when (emsFeature) {
            SystemCapabilities.Feature.NOTHING -> {
                activatedFeatures.features.remove(SystemCapabilities.Feature.EEBUS)
                activatedFeatures.features.remove(SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM)
            }

            SystemCapabilities.Feature.EEBUS -> {
                activatedFeatures.features.remove(SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM)
                activatedFeatures.features.add(SystemCapabilities.Feature.EEBUS)
            }

            SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM -> {
                activatedFeatures.features.remove(SystemCapabilities.Feature.EEBUS)
                activatedFeatures.features.add(SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM)
            }

            else -> null
        }

        val emsConfiguration = WizardScreenProvider.deviceInfo

        // When WizardScreenProvider.deviceInfo is null this save is skipped, but the device write
        // still runs. The save happens before the device write completes, so it is kept even if
        // that write fails.
        emsConfiguration?.apply {
            selectedEmsFeature = emsFeature

            commissioningSessionRepository.saveEnergyManagementSystemConfiguration(this)
        }

        return emcuRepository.setActivatedFeatures(activatedFeatures)
    }

    private fun activateHems(parameter: Params): Completable {
        val hmuRepository = hmuCommunicationRepositoryProvider.get()
        // This set is filled inside the flatMap and read by the later fromCallable. andThen makes
        // sure it is read only after the device write, and the topology check when that runs, have
        // completed.
        val activatedFeatures = mutableSetOf<SystemCapabilities.Feature>()

        return hmuRepository.getActivatedFeatures().flatMapCompletable { supportedFeatures ->
            activateHemsIfSupported(parameter, hmuRepository, activatedFeatures, supportedFeatures)
        }.andThen(
            Completable.fromCallable {
                saveHemsFeatures(activatedFeatures, parameter)
            }
        )
    }

    private fun activateHemsIfSupported(
        parameter: Params,
        hmuRepository: CommonCommunicationRepository,
        activatedFeatures: MutableSet<SystemCapabilities.Feature>,
        supportedFeatures: SystemCapabilities
    ): Completable {
        if (parameter.shouldEnableHemsOnDevice()) {
            // apply returns its receiver, so this is the device's own feature set with HEMS added,
            // and that same set is written back. Example: the device reports {A}; it then receives
            // {A, HEMS}, and activatedFeatures gains both.
            val deviceSpecificFeatures = supportedFeatures.features.apply {
                add(SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM)
            }

            activatedFeatures.addAll(deviceSpecificFeatures)

            return hmuRepository.setActivatedFeatures(supportedFeatures)
                .andThen(
                    Observable.timer(BUS_TOPOLOGY_REQUEST_TIMEOUT_S, TimeUnit.SECONDS)
                        .flatMapCompletable {
                            checkBusTopology(hmuRepository, it)
                        }
                )
        } else {
            // This is the same in-place edit with HEMS removed: {A, HEMS} becomes {A} on the
            // device and in activatedFeatures.
            val configuredFeatures = supportedFeatures.features.apply {
                remove(SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM)
            }

            activatedFeatures.addAll(configuredFeatures)

            return hmuRepository.setActivatedFeatures(supportedFeatures)
        }
    }

    private fun checkBusTopology(
        hmuRepository: CommonCommunicationRepository,
        tick: Long
    ): Completable {
        return hmuRepository.getBusTopology(0).flatMapCompletable { busTopology ->
            verifyHemsActivated(busTopology)
        }
    }

    private fun verifyHemsActivated(busTopology: BusAddressList): Completable {
        // A null address list counts as HEMS not activated; RefConfig50 is the node type of a home
        // energy management system (DeviceType.HOMEENERGYMANAGEMENTSYSTEM).
        val isHemsActivated = busTopology.addresses?.any { address ->
            address.configValue is NodeId.ConfigValue.RefConfig50
        } == true
        // A HEMS entry appears in the bus topology if the device is properly configured as HEMS.
        // If not, the check fails with an IllegalStateException, except in demo mode.
        return if (isHemsActivated.not() && isDemo.not()) {
            // The error propagates through andThen in activateHems, so saveHemsFeatures never
            // runs.
            Completable.error(IllegalStateException("HEMS activation failed!"))
        } else {
            Completable.complete()
        }
    }

    /**
     * Only HOME_ENERGY_MONITORING_SYSTEM enables HEMS; NOTHING, EEBUS or any other feature takes
     * the removal branch.
     */
    private fun Params.shouldEnableHemsOnDevice() =
        emsFeatureItem.feature == SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM

    private fun saveHemsFeatures(
        activatedFeatures: MutableSet<SystemCapabilities.Feature>,
        parameter: Params
    ): HemsConfiguration {
        val hemsConfiguration = commissioningSessionRepository.getHemsConfiguration()

        // This merges into the stored collection without removing anything: stored {A} plus new
        // {B} gives {A, B}.
        hemsConfiguration.activatedFeatures.addAll(activatedFeatures)
        hemsConfiguration.meterSource = parameter.emsFeatureItem

        // HemsBlock is set before the repository save, so it already holds the new configuration
        // if that save throws.
        HemsBlock.hemsConfiguration = hemsConfiguration

        commissioningSessionRepository.saveHemsConfiguration(hemsConfiguration)

        return hemsConfiguration
    }

    /**
     * Its feature chooses the branch on both paths, and on the HMU path the whole item is stored
     * as meterSource.
     */
    data class Params(val emsFeatureItem: HemsDevice)

    companion object {
        private const val BUS_TOPOLOGY_REQUEST_TIMEOUT_S = 10L
    }
}
