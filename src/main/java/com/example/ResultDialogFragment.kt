package com.example

import com.zenbetor.vizard.presentation.release.R

class ResultDialogFragment(
    private val result: FinishPresenterResult,
    private val deviceType: DeviceType,
    private val enableSrcLiteCommissioningUseCase: SaveSrcCommissioningUseCase
) : OptionDialog<Any?>() {

    private val analyticsEventName = "src_lite_start_climate_sensor_commissioning"
    override fun onOptionSelected() {
        // Key 1 means yes and key 0 means no. Yes navigates with the stack cleared, while no
        // simply moves on. Any other key does nothing.
        when (selectedOptionKey) {
            1 -> showConfirmation(true) { navigateAndClearStack(deviceType, result) }
            0 -> showConfirmation(false) { goToNext(deviceType, result) }
        }
    }

    override fun getOptions() = listOf(
        RadioItem(R.string.common_yes, isChecked = selectedOptionKey == 1, key = 1),
        RadioItem(R.string.common_no, isChecked = selectedOptionKey == 0, key = 0),
    )

    private fun showConfirmation(
        enabled: Boolean,
        onConfirm: () -> Unit
    ) {
        // The use case receives the chosen flag, and the navigation lambda is handed to
        // useCaseRunner as its callback.
        useCaseRunner.run(this, enableSrcLiteCommissioningUseCase, enabled) { onConfirm() }
    }

    override fun getName() = analyticsEventName
}
