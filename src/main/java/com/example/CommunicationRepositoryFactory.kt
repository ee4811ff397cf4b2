/*
 * Picks which repository implementation callers receive, either by a demo flag or by the device
 * stored in the session, and wraps settings repositories in demo wrappers when a demo model is
 * given. The provide methods take both candidates as Provider3 and call get() only on the chosen
 * one. The create methods read the repository from deviceType.settingsModule, cast it to the
 * required interface, and then wrap it if tuples is non-null. Most of them throw
 * NotImplementedError when no repository is present, but createHemsSettingsView falls back to
 * HeatingSettings().
 */
package com.example

class CommunicationRepositoryFactory {

    fun provideHmuRepository(
        isDemo: Boolean,
        hmuCommunicationRepository: Provider3<HmuCommunicationRepositoryImpl>,
        hmuDemoCommunicationRepository: Provider3<HmuDemoCommunicationRepository>
    ): HmuCommunicationRepository {
        // When isDemo is true the demo provider is chosen, and get() is called only on the
        // provider that was selected.
        val hmuRepositoryProvider = if (isDemo) hmuDemoCommunicationRepository else hmuCommunicationRepository
        return hmuRepositoryProvider.get()
    }

    fun provideHbmuRepository(
        isDemo: Boolean,
        hbmuCommunicationRepository: Provider3<HbmuCommunicationRepositoryImpl>,
        hbmuDemoCommunicationRepository: Provider3<HbmuDemoCommunicationRepository>
    ): HbmuCommunicationRepository {
        val hbmuRepositoryProvider = if (isDemo) hbmuDemoCommunicationRepository else hbmuCommunicationRepository
        return hbmuRepositoryProvider.get()
    }

    fun provideHpmuRepository(
        isDemo: Boolean,
        hpmuCommunicationRepository: Provider3<HpmuCommunicationRepositoryImpl>,
        hpmuDemoCommunicationRepository: Provider3<HpmuDemoCommunicationRepository>
    ): SrcRepository {
        // Both candidate types must be assignable to SrcRepository, since either one is returned
        // through the same value.
        val hpmuRepositoryProvider = if (isDemo) hpmuDemoCommunicationRepository else hpmuCommunicationRepository
        return hpmuRepositoryProvider.get()
    }

    fun provideVcuRepository(
        isDemo: Boolean,
        vcuCommunicationRepository: Provider3<InstallationWizardInProgressSource>,
        vcuDemoCommunicationRepository: Provider3<VcuDemoCommunicationRepository>
    ): HmuCommunicationContract {
        // The non-demo candidate is typed InstallationWizardInProgressSource, so that type has to
        // implement HmuCommunicationContract for this to compile.
        val vcuRepositoryProvider = if (isDemo) vcuDemoCommunicationRepository else vcuCommunicationRepository
        return vcuRepositoryProvider.get()
    }

    fun provideEmcuRepository(
        isDemo: Boolean,
        emcuCommunicationRepository: Provider3<InstallationWizardInProgressUseCase>,
        emcuDemoCommunicationRepository: Provider3<EmcuDemoCommunicationRepository>
    ): EmcuCommunicationRepository {
        // The non-demo candidate is an InstallationWizardInProgressUseCase returned as
        // EmcuCommunicationRepository, so it has to implement that interface.
        val emcuRepositoryProvider = if (isDemo) emcuDemoCommunicationRepository else emcuCommunicationRepository
        return emcuRepositoryProvider.get()
    }

    fun provideMainEcuRepository(
        isDemo: Boolean,
        mainEcuCommunicationDataRepository: MainEcuCommunicationDataRepository
    ): MainEcuRepository {
        // The same instance is returned whether isDemo is true or false.
        return mainEcuCommunicationDataRepository
    }

    fun provideDeviceRepository(
        commonSessionRepository: WizardRepository,
        hmuCommunicationRepository: Provider3<HmuCommunicationRepository>,
        hbmuCommunicationRepository: Provider3<HbmuCommunicationRepository>,
        hpmuCommunicationRepository: Provider3<SrcRepository>,
        emcuCommunicationRepository: Provider3<EmcuCommunicationRepository>,
        vcuCommunicationRepository: Provider3<HmuCommunicationContract>
    ): DeviceCommunicationRepository {
        // The device currently held in the session decides the provider; for example, Device.Hbmu
        // selects the hbmu provider. A device not matched here throws NotImplementedError before
        // any get() is called.
        val deviceCommunicationRepositoryProvider =
            when (commonSessionRepository.getDevice()) {
                is Device.Hmu -> hmuCommunicationRepository
                is Device.Hbmu -> hbmuCommunicationRepository
                is Device.Hpmu -> hpmuCommunicationRepository
                is Device.Emcu -> emcuCommunicationRepository
                is Device.VCU -> vcuCommunicationRepository
                else -> throw NotImplementedError()
            }
        return deviceCommunicationRepositoryProvider.get()
    }

        /**
         * Delegates straight to the session repository, with no caching.
         */
        fun getSessionValue(commonSessionRepository: WizardRepository): Int {
            return commonSessionRepository.getSessionValue()
        }

    fun createStateHolder(deviceType: DeviceType2, tuples: ConfigurableDemoModel2?): StateHolder {
        // If settingsModule or its repository is null, the elvis throws NotImplementedError. A
        // non-null repository of another type fails the cast with ClassCastException. With a
        // non-null tuples the result is wrapped in DemoStateHolder.
        return (
            deviceType.settingsModule?.repository as StateHolder? ?:
            throw NotImplementedError()
        ).let { hmuCommunicationRepositoryImpl ->
            if (tuples != null) DemoStateHolder(hmuCommunicationRepositoryImpl, tuples) else hmuCommunicationRepositoryImpl
        }
    }

    /**
     * Uses the same null and cast rules as createStateHolder; the demo wrapper here is
     * DemoModelWrapper.
     */
    fun createConfiguration(deviceType: DeviceType2, tuples: ConfigurableDemoModel2?): Configuration {
        return (
            deviceType.settingsModule?.repository as Configuration? ?:
            throw NotImplementedError()
        ).let { scrCommunicationRepositoryImpl ->
            if (tuples != null) DemoModelWrapper(scrCommunicationRepositoryImpl, tuples) else scrCommunicationRepositoryImpl
        }
    }

    /**
     * Uses the same null and cast rules as createStateHolder; the demo wrapper here is
     * DemoModelWrapper2.
     */
    fun createHeatingStateHolder(deviceType: DeviceType2, tuples: ConfigurableDemoModel2?): HeatingStateHolder {
        return (
            deviceType.settingsModule?.repository as HeatingStateHolder? ?:
            throw NotImplementedError()
        ).let { heatingSettingsRepositoryImpl2 ->
            if (tuples != null) DemoModelWrapper2(heatingSettingsRepositoryImpl2, tuples) else heatingSettingsRepositoryImpl2
        }
    }

    fun createHemsSettingsView(deviceType: DeviceType2, tuples: ConfigurableDemoModel2?): HemsSettingsView {
        // Because as? is a safe cast, a repository of some other type also falls back to
        // HeatingSettings() instead of throwing.
        return (
            deviceType.settingsModule?.repository as? HemsSettingsView ?:
            HeatingSettings() // devices without their own implementation fall back to the default one
        ).let { heatingSettingsRepositoryImpl3 ->
            if (tuples != null) ConfigurableDemoModel(heatingSettingsRepositoryImpl3, tuples) else heatingSettingsRepositoryImpl3
        }
    }

    /**
     * Uses the same null and cast rules as createStateHolder; the demo wrapper here is
     * ConfigurableDemoSettingsRepository.
     */
    fun createGridSettingsContract(deviceType: DeviceType2, tuples: ConfigurableDemoModel2?): GridSettingsContract {
        return (
            deviceType.settingsModule?.repository as GridSettingsContract? ?:
            throw NotImplementedError()
        ).let { halSettingsRepositoryImpl ->
            if (tuples != null) ConfigurableDemoSettingsRepository(halSettingsRepositoryImpl, tuples) else halSettingsRepositoryImpl
        }
    }
}
