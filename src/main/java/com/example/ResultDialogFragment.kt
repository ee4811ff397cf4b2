package com.example

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.finish.FinishPresenter

class ResultDialogFragment(
    private val result: FinishPresenter.Result,
    private val deviceType: DeviceType2,
    private val enableSrcLiteCommissioningUseCase: SaveSrcCommissioningUseCase
) : DialogPresenter<Any>() {

    private val analyticsEventName = "src_lite_start_climate_sensor_commissioning"
    override fun onContinueClicked() {
        // Key 1 means yes and key 0 means no. Yes navigates with the stack cleared, while no
        // simply moves on. Any other key does nothing.
        when (getSelectedOption()) {
            1 -> showConfirmation(true) { navigateAndClearStack(deviceType, result) }
            0 -> showConfirmation(false) { goToNext(deviceType, result) }
        }
    }

    override fun getRadioItems() = listOf(
        RadioItem(R.string.common_yes, isChecked = getSelectedOption() == 1, value = 1),
        RadioItem(R.string.common_no, isChecked = getSelectedOption() == 0, value = 0),
    )

    private fun showConfirmation(
        enabled: Boolean,
        onConfirm: () -> Unit
    ) {
        // The use case receives the chosen flag, and the navigation is its completion callback.
        enableSrcLiteCommissioningUseCase.run(enabled) { onConfirm() }
    }

    /** On to the next screen with the commissioning's [result]. */
    private fun goToNext(deviceType: DeviceType2, result: FinishPresenter.Result) = openNextScreen(deviceType, result)

    /** The commissioning's screens are left behind: back does not lead into them again. */
    private fun navigateAndClearStack(deviceType: DeviceType2, result: FinishPresenter.Result) {
        (view as? Fragment)?.parentFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        goToNext(deviceType, result)
    }

    override fun getScreenKey() = analyticsEventName
}
