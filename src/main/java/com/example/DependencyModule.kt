/*
 * Picks one implementation for each dependency from candidates passed in, chosen by device type,
 * flow type or the demo flag. Each method only selects and holds no state, so the methods can be
 * called in any order. Where candidates arrive as a Provider, only the chosen branch calls get, so
 * the other candidates are never requested. The FlowType switches throw IllegalArgumentException
 * for flows that have no matching repository.
 */
package com.example

import android.content.Context
import javax.inject.Provider

class DependencyModule {

    /**
     * Maps the device type to a basic configuration use case whose result is returned as
     * BasicConfiguration. For example, VITOCROSSAL_200_DOUBLE falls into the shared Vitocrossal
     * branch, and any type not listed here reaches else and gets the generic
     * getBasicConfigurationUseCase.
     */
    fun provideBasicConfiguration(
        getBasicConfigurationUseCase: Provider<GetBasicConfigurationUseCase>,
        getVitochargeBasicConfigurationUseCase: Provider<GetVitochargeBasicConfigurationUseCase>,
        getVitodens100BasicConfigurationUseCase: Provider<GetVitodens100BasicConfigurationUseCase>,
        getVitodens100NABasicConfigurationUseCase: Provider<GetVitodens100NABasicConfigurationUseCase>,
        getVitodens050BasicConfigurationUseCase: Provider<RegulationModeUseCase>,
        getVitodens200NABasicConfigurationUseCase: Provider<LoadBasicConfigurationUseCase>,
        getVitocal250BasicConfigurationUseCase: Provider<GetVitocal250BasicConfigurationUseCase>,
        getVitocrossalBasicConfigurationUseCase: Provider<GetVitocrossalBasicConfigurationUseCase>,
        deviceType: DeviceType2
    ): BasicConfiguration {
        return when (deviceType) {
            DeviceType2.VITOCHARGE -> getVitochargeBasicConfigurationUseCase.get()
            DeviceType2.VITOCAL_250 -> getVitocal250BasicConfigurationUseCase.get()

            DeviceType2.VITODENS_100 -> getVitodens100BasicConfigurationUseCase.get()
            // VITODENS_050 is served by the provider typed RegulationModeUseCase, and
            // VITODENS_200_NORTH_AMERICA by the one typed LoadBasicConfigurationUseCase.
            DeviceType2.VITODENS_050 -> getVitodens050BasicConfigurationUseCase.get()

            DeviceType2.VITODENS_100_NORTH_AMERICA -> getVitodens100NABasicConfigurationUseCase.get()
            DeviceType2.VITODENS_200_NORTH_AMERICA -> getVitodens200NABasicConfigurationUseCase.get()
            DeviceType2.VITOCROSSAL_200_SINGLE,
            DeviceType2.VITOCROSSAL_200_DOUBLE,
            DeviceType2.VITOCROSSAL_200_TRIPLE -> getVitocrossalBasicConfigurationUseCase.get()


            else -> getBasicConfigurationUseCase.get()
        }
    }

    fun provideCommunicationRepository(
        hmuCommunicationRepository: Provider<HmuCommunicationRepository>,
        emcuCommunicationRepository: Provider<DeviceRepository>,
        deviceType: DeviceType2
    ): CommonCommunicationRepository {
        // Only VITOCHARGE uses the DeviceRepository candidate. Every other device type,
        // VITOCAL_250 included, gets the HMU repository.
        return if (deviceType == DeviceType2.VITOCHARGE) {
            emcuCommunicationRepository.get()
        } else {
            hmuCommunicationRepository.get()
        }
    }

    fun provideCommissioningGlobalSettingsRepository(
        isDemo: Boolean,
        flowType: FlowType,
        commissioningGlobalSettingsRepository: CommissioningGlobalSettingsRepository,
        demoCommissioningGlobalSettingsRepository: CommissioningGlobalSettingsRepository,
        sparePartGlobalSettingsRepository: CommissioningGlobalSettingsRepository,
        viPlanGlobalSettingsRepository: CommissioningGlobalSettingsRepository,
        cascadeCommissioningRepository: CommissioningGlobalSettingsRepository
    ): CommissioningGlobalSettingsRepository {
        // This when has no else, so it must list every FlowType constant. Adding a constant stops
        // compilation until it is handled here and in provideSessionRepository.
        return when (flowType) {
            // Demo mode only matters for COMMISSIONING. SPARE_PART_REPLACEMENT, VI_PLAN and
            // CASCADE_COMMISSIONING return the same repository whatever isDemo is.
            FlowType.COMMISSIONING -> if (isDemo) demoCommissioningGlobalSettingsRepository else commissioningGlobalSettingsRepository
            FlowType.SPARE_PART_REPLACEMENT -> sparePartGlobalSettingsRepository
            // INSTALLATION_REGISTRATION, SRC_LITE, SELF_TEST and NONE have no global settings
            // repository, so callers must not request this dependency in those flows.
            FlowType.INSTALLATION_REGISTRATION -> throw IllegalArgumentException("Flow misused")
            FlowType.SRC_LITE -> throw IllegalArgumentException("Flow misused")
            FlowType.VI_PLAN -> viPlanGlobalSettingsRepository
            FlowType.SELF_TEST -> throw IllegalArgumentException("Flow misused")
            FlowType.CASCADE_COMMISSIONING -> cascadeCommissioningRepository
            FlowType.NONE -> throw IllegalArgumentException("Flow misused")
        }
    }

    /**
     * Uses the same flow split as provideCommissioningGlobalSettingsRepository for the wizard
     * session. Demo handling is again limited to COMMISSIONING, and the same four flows throw.
     */
    fun provideSessionRepository(
        isDemo: Boolean,
        flowType: FlowType,
        sparePartRepository: SparePartSessionRepository,
        sessionRepository: WizardRepository,
        demoSessionRepository: WizardRepository,
        viPlanSessionRepository: WizardRepository,
        cascadeCommissioningSessionRepository: WizardRepository
    ): WizardRepository {
        return when (flowType) {
            FlowType.COMMISSIONING -> if (isDemo) demoSessionRepository else sessionRepository
            // The SparePartSessionRepository is handed out as a WizardRepository.
            FlowType.SPARE_PART_REPLACEMENT -> sparePartRepository
            FlowType.INSTALLATION_REGISTRATION -> throw IllegalArgumentException("Flow misused")
            FlowType.SRC_LITE -> throw IllegalArgumentException("Flow misused")
            FlowType.SELF_TEST -> throw IllegalArgumentException("Flow misused")
            FlowType.VI_PLAN -> viPlanSessionRepository
            FlowType.CASCADE_COMMISSIONING -> cascadeCommissioningSessionRepository
            FlowType.NONE -> throw IllegalArgumentException("Flow misused")
        }
    }

    fun provideHmuCommunicationRepository(
        isDemo: Boolean,
        deviceType: DeviceType2,
        hmuCommunicationDataRepository: VizardValueRepository,
        hpmuCommunicationDataRepository: HpmuCommunicationDataRepository,
        demoCommunicationDataRepository: ConfigurationFacade,
    ): HmuCommunicationRepository {

        // Demo is checked first, so in demo mode even VITOCAL_250 gets the demo repository.
        // Outside demo, only VITOCAL_250 takes the HPMU repository and every other type the HMU
        // one.
        val communicationRepository: CommunicationRepository = when {
            isDemo -> {
                demoCommunicationDataRepository
            }

            deviceType == DeviceType2.VITOCAL_250 -> hpmuCommunicationDataRepository
            else -> hmuCommunicationDataRepository
        }
        // Every branch is wrapped in FeatureGatedDelegate, so the caller never receives the
        // selected repository itself.
        return FeatureGatedDelegate(communicationRepository)
    }

    fun provideEmcuCommunicationRepository(
        isDemo: Boolean,
        communicationDataRepository: EmcuCommunicationDataRepository,
        demoCommunicationDataRepository: PowerGridControl
    ): DeviceRepository {
        // Only the demo flag decides here; device type plays no part.
        return if (isDemo) demoCommunicationDataRepository else communicationDataRepository
    }

    fun provideGatewayDataRepository(
        isDemo: Boolean,
        gatewayDataRepository: DeviceDataRepository,
        demoGatewayDataRepository: DeviceDataRepository
    ): DeviceDataRepository {
        return if (isDemo) demoGatewayDataRepository else gatewayDataRepository
    }

    fun provideReportUseCase(
        generateHMUReportUseCase: Provider<DeviceReportUseCase>,
        generateEMCUReportUseCase: Provider<DeviceReportUseCase3>,
        generateVitocalReportUseCase: Provider<GenerateVitocalReportUseCase>,
        deviceType: DeviceType2
    ): UseCase {
        // VITOCHARGE gets the EMCU report, VITOCAL_250 the Vitocal report and every other type the
        // HMU report. Only the chosen provider's get is called.
        return when (deviceType) {
            DeviceType2.VITOCHARGE -> generateEMCUReportUseCase.get()
            DeviceType2.VITOCAL_250 -> generateVitocalReportUseCase.get()
            else -> generateHMUReportUseCase.get()
        }
    }

    fun provideAppContextProvider(context: Context): AppContextProvider {
        // Stores the application context instead of the passed one, so the provider does not keep
        // an Activity-scoped context alive.
        return AppContextProvider(context.applicationContext)
    }

    fun provideObjectFactory(): VinModelHolder {
        // Builds a new VinModelHolder on each call.
        return VinModelHolder()
    }

    fun provideFillingVentingUseCase(getFillingVentingHMUImpl: GetFillingVentingHmuImpl): FillingVentingUseCase {
        // Returns the HMU implementation unchanged, so every FillingVentingUseCase request gets it
        // regardless of device type or demo flag.
        return getFillingVentingHMUImpl
    }

    fun provideSessionRepositoryForSwitch(
        isDemo: Boolean,
        sessionRepository: CommissioningSessionRepository,
        demoSessionRepository: CommissioningSessionRepository
    ): HemsSessionRepository {
        // Picks one of two CommissioningSessionRepository candidates by the demo flag and returns
        // it as HemsSessionRepository. The next three methods make the same demo-based choice for
        // other return types.
        return if (isDemo) demoSessionRepository else sessionRepository
    }

    fun provideSessionRepositoryForDemo(
        isDemo: Boolean,
        sessionRepository: CommissioningSessionRepository,
        demoSessionRepository: CommissioningSessionRepository
    ): RegistrationSessionRepository {
        return if (isDemo) demoSessionRepository else sessionRepository
    }

    fun provideInstallationDataRepository(
        isDemo: Boolean,
        installationDataRepository: ConsentRepositoryImpl,
        demoInstallationDataRepository: DemoInstallationDataStore
    ): DocumentApi {
        // Demo selects DemoInstallationDataStore, otherwise ConsentRepositoryImpl; either one is
        // returned as DocumentApi.
        return if (isDemo) demoInstallationDataRepository else installationDataRepository
    }

    fun provideCommissioningSessionRepository(
        isDemo: Boolean,
        commissioningSessionRepository: CommissioningSessionRepository,
        demoCommissioningSessionRepository: CommissioningSessionRepository
    ): CommissioningSessionRepository {
        return if (isDemo) demoCommissioningSessionRepository else commissioningSessionRepository
    }

    fun provideSparePartSessionRepository(
        isDemo: Boolean,
        commissioningSessionRepository: CommissioningSessionRepository,
        demoCommissioningSessionRepository: CommissioningSessionRepository
    ): CommissioningSessionAlias {
        return if (isDemo) demoCommissioningSessionRepository else commissioningSessionRepository
    }

    fun provideNetworkConnectionRepository(
        isDemo: Boolean,
        networkConnectionDataRepository: NetworkConnectionDataStore,
        demoWifiConnectionDataRepository: DemoWifiConnectionDataStore
    ): NetworkConnectionRepository {
        // Demo selects the demo Wi-Fi store, otherwise the network connection store.
        return if (isDemo) demoWifiConnectionDataRepository else networkConnectionDataRepository
    }
}
