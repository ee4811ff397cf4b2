/*
 * Chooses the concrete use cases and repositories for the current device and mode. Device-keyed
 * methods take Provider wrappers, and only the selected branch calls get(). Demo-keyed methods
 * receive both implementations and return one according to isDemo. Several methods return their
 * argument unchanged, exposing it under the declared type. The HMU communication repository is
 * also wrapped in a FeatureGatedDelegate around the chosen data source.
 */
package com.example

import javax.inject.Provider

class RepositoryModule2 {

    /**
     * The three Vitocrossal variants share one use case, and every unlisted type falls back to
     * getBasicConfigurationUseCase.
     */
    fun provideBasicConfigurationUseCase(getBasicConfigurationUseCase: Provider<GetBasicConfigurationUseCase>,
                                         getVitochargeBasicConfigurationUseCase: Provider<GetVitochargeBasicConfigurationUseCase>,
                                         getVitodens100BasicConfigurationUseCase: Provider<GetVitodens100BasicConfigurationUseCase>,
                                         getVitodens100NABasicConfigurationUseCase: Provider<GetVitodens100NABasicConfigurationUseCase>,
                                         getVitodens050BasicConfigurationUseCase: Provider<RegulationModeUseCase>,
                                         getVitodens200NABasicConfigurationUseCase: Provider<LoadBasicConfigurationUseCase>,
                                         getVitocal250BasicConfigurationUseCase: Provider<GetVitocal250BasicConfigurationUseCase>,
                                         getVitocrossalBasicConfigurationUseCase: Provider<GetVitocrossalBasicConfigurationUseCase>,
                                         deviceType: DeviceType2): BasicConfiguration =
            when (deviceType) {
                DeviceType2.VITOCHARGE -> getVitochargeBasicConfigurationUseCase.get()
                DeviceType2.VITODENS_100 -> getVitodens100BasicConfigurationUseCase.get()
                // The 050 provider is typed RegulationModeUseCase and the 200 North America one
                // LoadBasicConfigurationUseCase. Both must be BasicConfiguration subtypes for this
                // when to compile.
                DeviceType2.VITODENS_050 -> getVitodens050BasicConfigurationUseCase.get()
                DeviceType2.VITODENS_100_NORTH_AMERICA -> getVitodens100NABasicConfigurationUseCase.get()
                DeviceType2.VITODENS_200_NORTH_AMERICA -> getVitodens200NABasicConfigurationUseCase.get()
                DeviceType2.VITOCAL_250 -> getVitocal250BasicConfigurationUseCase.get()
                DeviceType2.VITOCROSSAL_200_SINGLE,
                DeviceType2.VITOCROSSAL_200_DOUBLE,
                DeviceType2.VITOCROSSAL_200_TRIPLE -> getVitocrossalBasicConfigurationUseCase.get()
                else -> getBasicConfigurationUseCase.get()
            }


    /**
     * Only VITOCHARGE uses the EMCU repository; every other type, including unlisted ones, gets
     * the HMU repository.
     */
    fun provideDeviceCommunicationRepository(hmuCommunicationRepository: Provider<HmuCommunicationRepository2>,
                                             emcuCommunicationRepository: Provider<DeviceRepository>,
                                             deviceType: DeviceType2): CommonCommunicationRepository =
            when (deviceType) {
                DeviceType2.VITOCHARGE -> emcuCommunicationRepository.get()
                else -> hmuCommunicationRepository.get()
            }

    /**
     * isDemo picks the data source before wrapping, so callers get a FeatureGatedDelegate in both
     * modes.
     */
    fun provideHmuCommunicationRepository(isDemo: Boolean,
                                             communicationDataRepository: VizardValueRepository,
                                             demoCommunicationDataRepository: ConfigurationFacade): HmuCommunicationRepository2 =
            FeatureGatedDelegate(if (isDemo) demoCommunicationDataRepository else communicationDataRepository)

    /**
     * Uses the same split as provideDeviceCommunicationRepository: VITOCHARGE gets the EMCU
     * report, and every other type gets the HMU report.
     */
    fun provideReportUseCase(generateHMUReportUseCase: Provider<DeviceReportUseCase2>,
                             generateEMCUReportUseCase: Provider<DeviceReportUseCase3>,
                             deviceType: DeviceType2): UseCase = when (deviceType) {
        DeviceType2.VITOCHARGE -> generateEMCUReportUseCase.get()
        else -> generateHMUReportUseCase.get()
    }

    /**
     * Identity provider: the argument is returned as is, bound only under its declared type.
     */
    fun provideCommonGlobalSettingsRepository(commonGlobalSettingsRepository: CommissioningGlobalSettingsRepository): CommissioningGlobalSettingsRepository =
            commonGlobalSettingsRepository


    fun provideSessionRepository(sessionRepository: WizardRepository): WizardRepository =
            sessionRepository


    /**
     * Unlike the HMU variant, the chosen repository is returned without a FeatureGatedDelegate
     * wrapper.
     */
    fun provideEmcuCommunicationRepository(isDemo: Boolean,
                                           communicationDataRepository: ZenbetorDeviceRepository,
                                           demoCommunicationDataRepository: PowerGridControl): DeviceRepository =
        if (isDemo) demoCommunicationDataRepository else communicationDataRepository


    /**
     * Both arguments share one type, so which instance counts as demo depends entirely on how the
     * caller passes them.
     */
    fun provideGatewayDataRepository(isDemo: Boolean,
                                     gatewayDataRepository: DeviceDataRepository2,
                                     demoGatewayDataRepository: DeviceDataRepository2): DeviceDataRepository2 =
            if (isDemo) demoGatewayDataRepository else gatewayDataRepository


    /**
     * Always supplies the HMU filling-venting implementation, since no device type is consulted.
     */
    fun provideFillingVentingUseCase(getFillingVentingHMUImpl: GetFillingVentingHmuImpl): FillingVentingUseCase = getFillingVentingHMUImpl

    fun provideWizardSessionRepository(sessionRepository: RegistrationSessionRepository): RegistrationSessionRepository =
        sessionRepository

    fun provideCommissioningSessionRepository(isDemo: Boolean,
                                              commissioningSessionRepository: CommissioningSessionRepository,
                                              demoCommissioningSessionRepository: CommissioningSessionRepository) : CommissioningSessionRepository =
        if (isDemo) demoCommissioningSessionRepository else commissioningSessionRepository

    fun provideNetworkSessionRepository(sessionRepository: CommissioningSessionAlias): CommissioningSessionAlias =
        sessionRepository

    /**
     * In demo mode a demo Wi-Fi store replaces the network connection store; both must implement
     * NetworkConnectionRepository.
     */
    fun provideNetworkConnectionRepository(isDemo: Boolean,
                                     networkConnectionDataRepository: NetworkConnectionDataStore,
                                     demoWifiConnectionDataRepository: DemoWifiConnectionDataStore): NetworkConnectionRepository =
        if (isDemo) demoWifiConnectionDataRepository else networkConnectionDataRepository

}
