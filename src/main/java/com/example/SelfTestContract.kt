package com.example

/**
 * onStartFlow and onRetry take the same arguments, so either can begin a run.
 */
internal interface SelfTestContract {
    fun onCancel()
    fun onStartFlow(flowType: FlowType, selfTestFlow: SelfTestFlow)
    fun onRetry(flowType: FlowType, selfTestFlow: SelfTestFlow)
    fun onResult(event: SelfTestEvents)
}
