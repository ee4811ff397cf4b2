/*
 * Builds device models and picks communication repositories for the wizard session. Each create
 * method asks the device type's provider for a model, casts it to the expected type and wraps it
 * when demo options are given. Each select method resolves one of two injected providers,
 * depending on demo mode. selectRepositoryForDevice resolves a provider from the session's current
 * device. The class keeps no state between calls.
 */
package com.example

class DeviceFactory {

    fun createHmuModel(deviceType: DeviceType2, options: ConfigurableDemoModel2?): StateHolder {
        // Throws NotImplementedError when the device type has no provider. If create() returns a
        // non-null object of another type, the nullable cast throws ClassCastException rather than
        // yielding null.
        val model = deviceType.deviceProvider?.create() as StateHolder? ?: throw NotImplementedError()
        // With options, the model comes back inside DemoHmuModelWrapper; with null options, the
        // model itself is returned. The other create methods follow this pattern with their own
        // cast type and wrapper.
        return options?.let { DemoHmuModelWrapper(model, it) } ?: model
    }

    fun createHbmuModel(deviceType: DeviceType2, options: ConfigurableDemoModel2?): Configuration {
        val model = deviceType.deviceProvider?.create() as VitoconnectDevice? ?: throw NotImplementedError()
        return options?.let { DemoModelWrapper(model, it) } ?: model
    }

    fun createEmcuModel(deviceType: DeviceType2, options: ConfigurableDemoModel2?): HeatingStateHolder {
        val model = deviceType.deviceProvider?.create() as DemoConfigModel? ?: throw NotImplementedError()
        return options?.let { DemoModelWrapper2(model, it) } ?: model
    }


    fun createHpmuModel(deviceType: DeviceType2, options: ConfigurableDemoModel2?): HemsSettingsView {
        val model = deviceType.deviceProvider?.create() as HeatingSettings? ?: throw NotImplementedError()
        return options?.let { ConfigurableDemoModel(model , it) } ?: model
    }

    fun createVcuModel(deviceType: DeviceType2, options: ConfigurableDemoModel2?): GridSettingsContract {
        val model = deviceType.deviceProvider?.create() as GridSettingsContract? ?: throw NotImplementedError()
        return options?.let { ConfigurableDemoSettingsRepository(model , it) } ?: model
    }

    /**
     * Reads stepCount straight from the repository on each call; nothing is cached.
     */
    fun getSessionState(commonSessionRepository: WizardRepository): Int = commonSessionRepository.stepCount

    fun selectHmuRepository(
        isDemo: Boolean,
        hmuCommunicationRepository: Provider2<InstallationInProgressUseCase>,
        hmuDemoCommunicationRepository: Provider2<HmuDemoCommunicationSource>
    ): HmuCommunicationRepository {
        // Only the chosen provider's get() is called, so the other provider is never resolved
        // here; isDemo = true takes the demo provider. The four select methods below work the same
        // way.
        return (if (isDemo) {
            hmuDemoCommunicationRepository
        } else {
            hmuCommunicationRepository
        }).get()
    }

    fun selectHbmuRepository(
        isDemo: Boolean,
        hbmuCommunicationRepository: Provider2<HbmuCommunicationSource>,
        hbmuDemoCommunicationRepository: Provider2<ConfigurationHolder3>
    ): HbmuCommunicationRepository {
        return (if (isDemo) {
            hbmuDemoCommunicationRepository
        } else {
            hbmuCommunicationRepository
        }).get()
    }

    fun selectEmcuRepository(
        isDemo: Boolean,
        emcuCommunicationRepository: Provider2<InstallationWizardInProgressUseCase>,
        emcuDemoCommunicationRepository: Provider2<EmcuDemoCommunicationSource>
    ): EmcuCommunicationRepository {
        return (if (isDemo) {
            emcuDemoCommunicationRepository
        } else {
            emcuCommunicationRepository
        }).get()
    }

    fun selectHpmuRepository(
        isDemo: Boolean,
        hpmuCommunicationRepository: Provider2<HpmuCommunicationSource>,
        hpmuDemoCommunicationRepository: Provider2<ConfigurationHolder4>
    ): SrcRepository {
        return (if (isDemo) {
            hpmuDemoCommunicationRepository
        } else {
            hpmuCommunicationRepository
        }).get()
    }

    fun selectVcuRepository(
        isDemo: Boolean,
        vcuCommunicationRepository: Provider2<VcuCommunicationSource>,
        vcuDemoCommunicationRepository: Provider2<VcuDemoCommunicationSource>
    ): VcuCommunicationRepository {
        return (if (isDemo) {
            vcuDemoCommunicationRepository
        } else {
            vcuCommunicationRepository
        }).get()
    }

    fun selectRepositoryForDevice(
        commonSessionRepository: WizardRepository,
        hmuCommunicationRepository: Provider2<HmuCommunicationRepository>,
        hbmuCommunicationRepository: Provider2<HbmuCommunicationRepository>,
        hpmuCommunicationRepository: Provider2<SrcRepository>,
        emcuCommunicationRepository: Provider2<EmcuCommunicationRepository>,
        vcuCommunicationRepository: Provider2<VcuCommunicationRepository>
    ): DeviceCommunicationRepository {
        // Picks the provider by device subtype and calls get() once, on the matched provider only.
        // A device that matches none of the five listed subtypes reaches the else branch and
        // throws NotImplementedError.
        val provider = when (commonSessionRepository.device) {
            is Device.Hmu -> hmuCommunicationRepository
            is Device.Hbmu -> hbmuCommunicationRepository
            is Device.Hpmu -> hpmuCommunicationRepository
            is Device.Emcu -> emcuCommunicationRepository
            is Device.VCU -> vcuCommunicationRepository
            else -> throw NotImplementedError()
        }
        return provider.get()
    }
}
