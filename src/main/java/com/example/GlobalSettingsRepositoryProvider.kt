package com.example

/**
 * The run's settings ([CommissioningGlobalSettingsRepository]) of a flow, the demo's apart.
 */
fun interface GlobalSettingsRepositoryProvider {
    fun globalSettingsRepository(flowType: FlowType, isDemo: Boolean): CommissioningGlobalSettingsRepository
}
