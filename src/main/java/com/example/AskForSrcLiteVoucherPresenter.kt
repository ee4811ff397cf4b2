/*
 * Offers yes/no radio options valued 1 and 0, each checked when it matches the current selection.
 * On continue, yes enables the voucher, then configures the flow for the real device type, then
 * navigates. No configures the flow with NOTHING and then navigates. Each step runs only in the
 * previous call's completion callback.
 */
package com.example

import com.example.ScreenAction.NoAction
import com.zenbetor.vizard.presentation.release.R

private const val YES_VALUE = 1
private const val NO_VALUE = 0

class AskForSrcLiteVoucherPresenter(
    private val deviceType: DeviceType2,
    private val configureSrcLiteVoucherFlowUseCase: ConfigureSrcLiteVoucherFlowUseCase,
    private val enableSrcLiteVoucherUseCase: SetSrcVoucherEnabledUseCase
) : DialogPresenter<DialogView>() {

    override fun getScreenKey(): String = "ask_for_src_lite_voucher"

    /**
     * The items are rebuilt on every call, so isChecked follows the latest selection.
     */
    override fun getRadioItems() = listOf(
        RadioItem(
            R.string.common_yes,
            isChecked = getSelectedOption() == YES_VALUE,
            value = YES_VALUE
        ),
        RadioItem(
            R.string.common_no,
            isChecked = getSelectedOption() == NO_VALUE,
            value = NO_VALUE
        )
    )

    override fun onContinueClicked() {
        // Any value other than 1 or 0, including no selection, ends in IllegalStateException from
        // error.
        when (getSelectedOption()) {
            YES_VALUE -> {
                // Inside this branch the flag passed is always true.
                execute(enableSrcLiteVoucherUseCase, getSelectedOption() == YES_VALUE) {
                    execute(configureSrcLiteVoucherFlowUseCase, deviceType) {
                        navigateTo(deviceType, NoAction)
                    }
                }
            }
            NO_VALUE -> {
                // Enabling is skipped and the flow is configured with DeviceType2.NOTHING, yet
                // navigation still passes the real deviceType.
                execute(configureSrcLiteVoucherFlowUseCase, DeviceType2.NOTHING) {
                    navigateTo(deviceType, NoAction)
                }
            }
            else -> error("Continue clicked without any option selected!")
        }
    }
}
