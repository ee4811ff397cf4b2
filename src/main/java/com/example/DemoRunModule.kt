package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * The device a [CommissioningActivity] run talks to: the device on Wi-Fi, or in the training mode
 * the product's own demo device ([DeviceType2.deviceProvider]), a boiler's or the heat pump's demo values ([HeatingSettings],
 * served by [ConfigurationFacade]) or else the values every device keeps ([BaseConfig]), with the product and software picked (a boiler: all its picks, [ConfigurableDemoModel]) laid over them ([ConfigurableDemoSettingsRepository],
 * [DemoModelWrapper]), which keeps the values written to it for the run.
 */
@Module
internal abstract class DemoRunModule {

    companion object {
        @PerScreen
        @Provides
        @Named("runDevice")
        fun provideRunCommunicationRepository(
            activity: CommissioningActivity,
            commonRepository: CommonCommunicationRepository
        ): CommonCommunicationRepository = if (!activity.isDemoMode) commonRepository else
            when (val device = activity.deviceType.deviceProvider?.create()
                ?: HeatingSettings().takeIf { activity.deviceType.busTopology == DeviceType2.BusTopology.HMU }) {
                // a boiler's (HMU) or the heat pump's demo device, the training mode's picks (product, software, DHW activation control, gas-air ratio system) laid over it
                is HemsSettingsView -> ConfigurationFacade(ConfigurableDemoModel(device, activity.deviceOptions))
                else -> object : BaseConfigurationFacade() {
                    override val configuration = when (device) {
                        is HbmuModel -> DemoModelWrapper(device, activity.deviceOptions)
                        else -> ConfigurableDemoSettingsRepository(object : BaseConfig(), VitocalModel {}, activity.deviceOptions)
                    }
                }
            }

        /** The boiler's or heat pump's (HMU) values: the live device's, or in a training mode boiler or heat pump run the run's demo device's. */
        @PerScreen
        @Provides
        @Named("runDevice")
        fun provideRunHmuCommunicationRepository(
            hmuRepository: HmuCommunicationRepository,
            @Named("runDevice") runDevice: CommonCommunicationRepository
        ): HmuCommunicationRepository = runDevice as? ConfigurationFacade ?: hmuRepository

        /** The storage's (EMCU) values: the live inverter's, or in the training mode those of the run's Vitocharge demo device. */
        @PerScreen
        @Provides
        @Named("runPowerGrid")
        fun provideRunPowerGridRepository(
            powerGrid: PowerGridRepository,
            @Named("runDevice") runDevice: CommonCommunicationRepository
        ): PowerGridRepository = ((runDevice as? BaseConfigurationFacade)?.configuration as? HbmuModel)?.let(::PowerGridControl) ?: powerGrid
    }
}
