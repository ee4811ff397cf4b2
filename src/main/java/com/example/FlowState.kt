package com.example

/**
 * The flow a screen runs in (commissioning, cascade, SRC lite, …) with the data its host activity
 * hands on.
 */
class FlowState(val flowType: FlowType, val flowData: Any?) {
    fun currentFlow(): FlowType = flowType
}
