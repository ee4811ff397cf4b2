/*
 * Static-style accessors that read flow routing and mode values straight off a SrcLiteActivity, so
 * callers need no instance of this abstract class.
 */
package com.example

import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity

abstract class SrcLiteFlowProvider {

    companion object {

        fun getFlowRouter(activity: SrcLiteActivity): ConfigurableDemoModel1 {
            return activity.flowRouter
        }

        fun getDeviceType(activity: SrcLiteActivity): DeviceType {
            return activity.deviceType
        }

        fun getFlowType(activity: SrcLiteActivity): ServiceProcess {
            return activity.flowType
        }

        fun isStandalone(activity: SrcLiteActivity): Boolean {
            return activity.isStandalone
        }

        fun isLiteMode(activity: SrcLiteActivity): Boolean {
            return activity.isLiteMode
        }

        fun getDefaultMode() = SparePart.NONE

        /**
         * The flow type comes from the caller, not from activity.flowType; only the parameters are
         * taken from the activity.
         */
        fun createFlowState(activity: SrcLiteActivity, flowType: ServiceProcess): FlowState {
            return FlowState(flowType, activity.flowParameters)
        }

    }

}
