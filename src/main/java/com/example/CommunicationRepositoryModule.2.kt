/*
 * Chooses which repository or use-case implementation is handed out, either by device type or by a
 * demo flag. The device-type methods take Providers and call get() only on the branch they pick,
 * so the other implementation is never obtained through them. The demo-flag methods receive both
 * implementations already built and return one of them. Several methods return their argument
 * unchanged, exposing it under the declared return type. provideCommunicationRepository also wraps
 * whichever source it picks in FeatureGatedDelegate.
 */
package com.example

import com.example.DeviceType2.VITOCHARGE
import com.example.DeviceType2.VITODENS_050

class CommunicationRepositoryModule {

    /**
     * Only VITODENS_050 gets the regulation-mode use case. Every other device type, VITOCHARGE
     * included, gets the general basic-configuration use case.
     */
    fun provideBasicConfiguration(
        getBasicConfigurationUseCase: Provider<GetBasicConfigurationUseCase>,
        getVitodens050BasicConfigurationUseCase: Provider<RegulationModeUseCase>,
        deviceType: DeviceType2
    ): BasicConfiguration =
        when (deviceType) {
            VITODENS_050 -> getVitodens050BasicConfigurationUseCase.get()
            else -> getBasicConfigurationUseCase.get()
        }

    /**
     * The check is an equality test rather than a when, so VITOCHARGE is the only type routed to
     * the emcu-side DeviceRepository. All other types get the hmu repository.
     */
    fun provideDeviceCommunicationRepository(
        hmuCommunicationRepository: Provider<HmuCommunicationRepository>,
        emcuCommunicationRepository: Provider<DeviceRepository>,
        deviceType: DeviceType2
    ): CommonCommunicationRepository =
        if (deviceType == VITOCHARGE) emcuCommunicationRepository.get()
        else hmuCommunicationRepository.get()

    /**
     * Returns the argument it is given, so callers get that same instance under the declared type.
     * The other single-argument methods below work the same way.
     */
    fun provideGlobalSettingsRepository(commonGlobalSettingsRepository: GlobalSettingsRepository): GlobalSettingsRepository =
        commonGlobalSettingsRepository

    fun provideSessionRepository(sessionRepository: WizardRepository): WizardRepository =
        sessionRepository

    /**
     * When isDemo is true, the demo PowerGridControl instance is returned as the DeviceRepository.
     * Otherwise the real communication data repository is returned. The gateway,
     * commissioning-session and network methods follow the same flag rule.
     */
    fun provideEmcuRepository(
        isDemo: Boolean,
        communicationDataRepository: EmcuCommunicationDataRepository,
        demoCommunicationDataRepository: PowerGridControl
    ): DeviceRepository =
        if (isDemo) demoCommunicationDataRepository else communicationDataRepository

    fun provideGatewayRepository(
        isDemo: Boolean,
        gatewayDataRepository: DeviceDataRepository2,
        demoGatewayDataRepository: DeviceDataRepository2
    ): DeviceDataRepository2 =
        if (isDemo) demoGatewayDataRepository else gatewayDataRepository

    fun provideDefaultSessionRepository(sessionRepository: RegistrationSessionRepository): RegistrationSessionRepository =
        sessionRepository

    fun provideCommissioningSessionRepository(
        isDemo: Boolean,
        commissioningSessionRepository: CommissioningSessionRepository,
        demoCommissioningSessionRepository: CommissioningSessionRepository
    ): CommissioningSessionRepository =
        if (isDemo) demoCommissioningSessionRepository else commissioningSessionRepository

    fun provideInstallationSessionRepository(sessionRepository: SessionRepository): SessionRepository =
        sessionRepository

    fun provideNetworkConnectionRepository(
        isDemo: Boolean,
        networkConnectionDataRepository: NetworkConnectionDataStore,
        demoWifiConnectionDataRepository: DemoWifiConnectionDataStore
    ): NetworkConnectionRepository =
        if (isDemo) demoWifiConnectionDataRepository else networkConnectionDataRepository


    /**
     * The demo or real source is chosen before wrapping, so both cases reach callers through
     * FeatureGatedDelegate rather than directly.
     */
    fun provideCommunicationRepository(
        isDemo: Boolean,
        communicationDataRepository: VizardValueRepository,
        demoCommunicationDataRepository: ConfigurationFacade
    ): HmuCommunicationRepository = FeatureGatedDelegate(
        if (isDemo) demoCommunicationDataRepository else communicationDataRepository
    )
}
