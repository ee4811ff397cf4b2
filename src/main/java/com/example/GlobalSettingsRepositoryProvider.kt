package com.example

/** The commissioning settings kept for a flow, the demo's apart. */
fun interface GlobalSettingsRepositoryProvider {
    fun globalSettingsRepository(flowType: FlowType, isDemo: Boolean): CommissioningGlobalSettingsRepository
}
