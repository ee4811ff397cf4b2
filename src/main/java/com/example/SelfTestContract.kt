package com.example

/**
 * The choices of the installation actions screen's rows ([InstallationActionsAdapter]):
 * onFlowSelected and onRetry take the same arguments, so either can begin a run.
 */
interface SelfTestContract {
    fun onCancel()
    fun onFlowSelected(flowType: FlowType, deviceType: DeviceType2)
    fun onRetry(flowType: FlowType, deviceType: DeviceType2)
    fun onResult(actionType: SystemEvent)
}
