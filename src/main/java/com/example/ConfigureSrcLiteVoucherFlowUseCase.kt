package com.example

import io.reactivex.Completable

/**
 * Sets the SRC Lite run's voucher flow up (the voucher question's way on, [LiteWizardScreens]): for a
 * device the question leads to the voucher's screen, for [DeviceType2.NOTHING] (no voucher) past it.
 */
class ConfigureSrcLiteVoucherFlowUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<DeviceType2>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: DeviceType2): Completable =
        Completable.fromAction { LiteWizardScreens.voucherFlowDevice = parameter }
}
