package com.example

/** The commissioning's global settings of a flow, the training mode's apart. */
fun interface GlobalSettingsRepositoryProvider {
    fun globalSettingsRepository(flowType: FlowType, isDemo: Boolean): CommissioningGlobalSettingsRepository
}
