/*
 * Loads the energy-management configuration for the injected device type and wraps it in the
 * matching EnergyManagementSystemConfig subclass. buildUseCaseObservable picks a repository by
 * device type and fetches the configuration. It stores each emitted value through a doOnNext
 * callback in the session repository and in a static holder before mapping it. Repositories come
 * through Providers, so get() is called only for the branch chosen.
 */
package com.example

import io.reactivex.Observable
import javax.inject.Provider

class EnergyManagementSystemConfigUseCase constructor(
    private val deviceType: DeviceType2,
    private val emcuCommunicationRepositoryProvider: Provider<PowerGridRepository>,
    private val hmuCommunicationRepositoryProvider: Provider<CommonCommunicationRepository>,
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<EnergyManagementSystemConfigUseCase.EnergyManagementSystemConfig, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<EnergyManagementSystemConfig> {
        // Any other device type throws from this method itself rather than returning an error
        // observable.
        return when (deviceType) {
            DeviceType2.VITOCHARGE ->
                getEnergyManagementConfiguration(emcuCommunicationRepositoryProvider.get())
                    .doOnNext(::onEmcuConfigReceived)
                    .map { EnergyManagementSystemConfig.Vitocharge(it) }
            DeviceType2.VITOCAL_250 ->
                getHmuState(hmuCommunicationRepositoryProvider.get())
                    .doOnNext(::onHmuConfigReceived)
                    .map { EnergyManagementSystemConfig.Vitocal(it) }
            else ->
                throw UnsupportedException("Not supported EMS config!")
        }
    }

    /**
     * Each emission overwrites the static WizardScreenProvider.deviceInfo, shared with other code.
     */
    private fun onEmcuConfigReceived(configuration: EnergyManagementSystemConfiguration) {
        commissioningSessionRepository.saveEnergyManagementSystemConfiguration(configuration)
        WizardScreenProvider.deviceInfo = configuration
    }

    private fun onHmuConfigReceived(configuration: HemsConfiguration) {
        HemsBlock.hemsConfiguration = configuration
        commissioningSessionRepository.saveHemsConfiguration(configuration)
    }

    sealed class EnergyManagementSystemConfig {
        data class Vitocal(val config: HemsConfiguration) : EnergyManagementSystemConfig()

        data class Vitocharge(val config: EnergyManagementSystemConfiguration) : EnergyManagementSystemConfig()
    }
}
