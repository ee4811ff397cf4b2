/*
 * Supplies the commissioning flow's objects from a CommissioningActivity. Each call builds a new
 * DefaultPresenterFactory. The device options, device type, flow type, started and finished flags
 * and spare part are read straight off the activity. A FlowState is built from a flow type and the
 * activity's installation settings.
 */
package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity

abstract class CommissioningActivityModule {
    companion object {
        fun provideDefaultPresenterFactory(): PresenterFactory {
            return DefaultPresenterFactory()
        }

        fun provideFlowModel(activity: CommissioningActivity): ConfigurableDemoModel2 {
            return activity.deviceOptions
        }

        fun provideSettingsModel(activity: CommissioningActivity): DeviceType2 {
            return activity.deviceType
        }

        fun provideFlowType(activity: CommissioningActivity): FlowType {
            return activity.flowType
        }

        fun isFlowStarted(activity: CommissioningActivity): Boolean {
            return activity.isFlowStarted
        }

        fun isFlowFinished(activity: CommissioningActivity): Boolean {
            return activity.isFlowFinished
        }

        fun provideRouter(activity: CommissioningActivity): SparePart {
            return activity.sparePartType
        }

        /**
         * The flow type arrives as a parameter rather than being read from activity.flowType, so
         * the caller chooses which type is paired with the installation settings.
         */
        fun provideNavigationState(activity: CommissioningActivity, flowType: FlowType): FlowState {
            val installationSettings: InstallationSettings = activity.installationSettings
            return FlowState(flowType, installationSettings)
        }
    }
}
