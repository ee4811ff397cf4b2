package com.example

/**
 * The flow a screen runs in (commissioning, cascade, SRC lite, …) with the data its host activity
 * hands on.
 */
class FlowState(val flowType: FlowType, val flowData: Any?) {
    fun currentFlowType(): FlowType = flowType

    /** A run is going on (a flow other than none). */
    fun isActive(): Boolean = flowType != FlowType.NONE
}
