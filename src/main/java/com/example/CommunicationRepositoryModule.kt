/*
 * Factory functions that decide which repository implementation the rest of the app receives. Most
 * choose between a live and a demo implementation using the isDemo flag.
 * provideDeviceCommunicationRepository chooses by device type instead, and a few functions return
 * the instance they are given unchanged. The Provider parameters mean that the device-type choice
 * obtains only the repository it actually returns.
 */
package com.example

import android.content.Context
import javax.inject.Provider

class CommunicationRepositoryModule {

    fun provideDeviceCommunicationRepository(
            hmuCommunicationRepository: Provider<HmuCommunicationRepository>,
            emcuCommunicationRepository: Provider<PowerGridRepository>,
            deviceType: DeviceType2
    ): CommonCommunicationRepository {
        return when (deviceType) {
            // Only VITOCHARGE gets the power grid repository, and every other device type gets the
            // HMU one; Provider.get runs only on the chosen branch.
            DeviceType2.VITOCHARGE -> emcuCommunicationRepository.get()
            else -> hmuCommunicationRepository.get()
        }
    }


    fun provideCommunicationDataRepository(
            isDemo: Boolean,
            communicationDataRepository: VizardValueRepository,
            demoCommunicationDataRepository: ConfigurationFacade
    ): HmuCommunicationRepository {
        // Whichever source is chosen, it is wrapped in FeatureGatedDelegate, so callers receive
        // the wrapper rather than the source object itself.
        return FeatureGatedDelegate(if (isDemo) demoCommunicationDataRepository else communicationDataRepository)
    }

    fun provideLocalDataSource(context: Context): AppContextProvider {
        // The application context is stored rather than the given context, so the provider keeps
        // no reference to a shorter-lived context such as an activity.
        return AppContextProvider(context.applicationContext)
    }

    fun provideGlobalSettingsRepository(
            isDemo: Boolean,
            globalSettingsRepository: ActivityState,
            demoGlobalSettingsRepository: ActivityState
    ): ActivityState {
        return if (isDemo) demoGlobalSettingsRepository else globalSettingsRepository
    }

    /**
     * Returns its argument unchanged, exposing the same instance under the declared return type.
     */
    fun provideLocalSessionRepository(sessionRepository: CascadeState): CascadeState {
        return sessionRepository
    }


    fun provideEmcuRepository(
            isDemo: Boolean,
            communicationDataRepository: ZenbetorDeviceRepository,
            demoCommunicationDataRepository: PowerGridControl
    ): PowerGridRepository {
        return if (isDemo) demoCommunicationDataRepository else communicationDataRepository
    }

    fun provideGatewayDataRepository(
            isDemo: Boolean,
            gatewayDataRepository: GatewayDataRepository,
            demoGatewayDataRepository: GatewayDataRepository
    ): GatewayDataRepository {
        return if (isDemo) demoGatewayDataRepository else gatewayDataRepository
    }


    /**
     * Pass-through, like provideLocalSessionRepository: the given session repository is returned
     * as is.
     */
    fun provideSessionRepository(sessionRepository: RegistrationSessionRepository): RegistrationSessionRepository {
        return sessionRepository
    }

    fun provideInstallationRepository(
            isDemo: Boolean,
            installationDataRepository: ConsentRepositoryImpl,
            demoInstallationDataRepository: DemoInstallationDataStore
    ): DocumentApi {
        // The live consent repository and the demo installation store are both returned as
        // DocumentApi, so callers cannot tell which one they received.
        return if (isDemo) demoInstallationDataRepository else installationDataRepository
    }

    fun provideCommissioningSessionRepository(
            isDemo: Boolean,
            commissioningSessionRepository: CommissioningSessionRepository,
            demoCommissioningSessionRepository: CommissioningSessionRepository
    ): CommissioningSessionRepository {
        return if (isDemo) demoCommissioningSessionRepository else commissioningSessionRepository
    }

    fun provideWizardSessionRepository(sessionRepository: SessionRepository): SessionRepository {
        return sessionRepository
    }

    fun provideNetworkConnectionRepository(
            isDemo: Boolean,
            networkConnectionDataRepository: WifiConnectionManager,
            demoWifiConnectionDataRepository: DemoWifiConnectionDataStore
    ): NetworkConnectionRepository {
        // Live Wi-Fi manager or demo store, returned as the same NetworkConnectionRepository type
        // depending on isDemo.
        return if (isDemo) demoWifiConnectionDataRepository else networkConnectionDataRepository
    }
}
