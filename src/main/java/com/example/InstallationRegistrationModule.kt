/*
 * Providers that read the registration flow's settings from InstallationRegistrationActivity, plus
 * two fixed defaults that do not depend on the activity.
 */
package com.example

import com.zenbetor.vizard.presentation.view.base.impl.InstallationRegistrationActivity

@Suppress("unused")
abstract class InstallationRegistrationModule {
    companion object Factory {
        /**
         * Returns the activity's device options, typed as the navigator.
         */
        fun provideNavigator(activity: InstallationRegistrationActivity): ConfigurableDemoModel2 {
            return activity.getDeviceOptions()
        }

        fun provideDeviceType(activity: InstallationRegistrationActivity): DeviceType {
            return activity.getDeviceType()
        }

        fun provideFlowType(activity: InstallationRegistrationActivity): FlowType {
            return activity.getFlowType()
        }

        fun isOfflineMode(activity: InstallationRegistrationActivity): Boolean {
            return activity.isOfflineMode()
        }

        fun isDemoMode(activity: InstallationRegistrationActivity): Boolean {
            return activity.isDemoMode()
        }

        /**
         * Returns NONE on every call.
         */
        fun defaultStatus(): SparePartType {
            return SparePartType.NONE
        }

        /**
         * Pairs the given flow type with the activity's flow data; the flow type comes in as a
         * parameter instead of being read from the activity here.
         */
        fun createFlowContext(activity: InstallationRegistrationActivity, flowType: FlowType): FlowState {
            return FlowState(flowType, activity.getFlowData())
        }

        /**
         * Each call creates a new DefaultConfigurationStore.
         */
        fun createEmptyHandler(): ConfigurationStore {
            return DefaultConfigurationStore()
        }
    }
}
