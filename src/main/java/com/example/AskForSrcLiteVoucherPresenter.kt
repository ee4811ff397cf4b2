package com.example

import com.zenbetor.vizard.presentation.release.R

/**
 * These same numbers serve as radio values and as the stored selectedIndex.
 */
private const val YES_VALUE = 1
private const val NO_VALUE = 0

class AskForSrcLiteVoucherPresenter(
    private val deviceType: DeviceType,
    private val configureSrcLiteVoucherFlowUseCase: ConfigureSrcLiteVoucherFlowUseCase,
    private val enableSrcLiteVoucherUseCase: SetSrcVoucherEnabledUseCase
) : BasePresenter<Navigation>() {

    override val flowKey: String = "ask_for_src_lite_voucher"

    override fun getRadioItems() = listOf(
        RadioItem(
            R.string.common_yes,
            isSelected = selectedIndex == YES_VALUE,
            value = YES_VALUE
        ),
        RadioItem(
            R.string.common_no,
            isSelected = selectedIndex == NO_VALUE,
            value = NO_VALUE
        )
    )

    override fun onContinueClicked() {
        // Any other selection throws IllegalStateException.
        when (selectedIndex) {
            YES_VALUE -> {
                // In this branch the argument is always true. The flow is configured only after
                // enabling completes.
                execute(enableSrcLiteVoucherUseCase, selectedIndex == YES_VALUE) {
                    execute(configureSrcLiteVoucherFlowUseCase, deviceType) {
                        navigate(deviceType, NoAction)
                    }
                }
            }
            NO_VALUE -> {
                // Enabling is skipped and the flow is configured with DeviceType.NOTHING, yet
                // navigation still passes the real deviceType.
                execute(configureSrcLiteVoucherFlowUseCase, DeviceType.NOTHING) {
                    navigate(deviceType, NoAction)
                }
            }
            else -> error("Continue clicked without any option selected!")
        }
    }
}
