/*
 * Handler for the events that start or resume a spare-part flow, each carrying a SparePartType.
 */
package com.example

interface SparePartFlowHandler {
    fun handleEvent(event: SparePartFlowEvent)

    sealed class SparePartFlowEvent {
        data class StartSparePartFlow(
            val sparePartType: SparePartType
        ) : SparePartFlowEvent()

        data class ResumeSparePartFlow(
            val sparePartType: SparePartType
        ) : SparePartFlowEvent()
    }
}
