package com.example

import com.zenbetor.vizard.domain.exception.ReportableException

class SrcLiteVoucherUseCase(
    private val isDemo: Boolean,
    private val updateSrcLiteConfiguration: UpdateSrcLiteConfiguration,
    private val backendRepository: NetworkBackendRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase<String>(threadExecutor, postExecutionThread) {

    /**
     * Demo mode completes at once, without any verification or storing.
     */
    override fun createObservable(parameter: String): Completable =
        if (isDemo) {
            Completable.g()
        } else {
            verifyVoucher(parameter).c(
                verifyVoucherByBackend(parameter).t {
                    updateVoucherAndFunction(parameter, it)
                }
            )
        }

    fun updateVoucherAndFunction(voucher: String, voucherVerification: UsageInfo): Completable =
        Completable.u {
            updateSrcLiteConfiguration.updateVoucherAndFunction(voucher, voucherVerification.detail)
            // The voucher is stored both in the persisted configuration and in the static block
            // configuration, paired with the verified detail.
            SrcLiteVoucherBlock.configuration = NamedValue(voucher, voucherVerification.detail)
        }

    fun verifyVoucher(voucher: String): Completable = Completable.t {
        // simple verification -> throws Exception if voucher is not alphanumeric
        if (!voucher.isAlphaNumeric()) {
            throw ReportableException.SrcLite.VoucherVerificationException()
        }
    }

    /**
     * Demo mode always yields FREE_TO_USE with a fixed feature. Otherwise any status other than
     * FREE_TO_USE fails with VoucherVerificationException.
     */
    fun verifyVoucherByBackend(voucher: String): Single<UsageInfo> =
        if (isDemo) {
            Single.y(
                UsageInfo(
                    status = UsageState.FREE_TO_USE,
                    detail = DeltaTemperatureFeature.DELTA_TEMPERATURE_ROOM_ON_OFF
                )
            )
        } else {
            backendRepository.getVoucherVerification(voucher).s {
                if (it.status == UsageState.FREE_TO_USE) {
                    Single.y(it)
                } else {
                    Single.p(ReportableException.SrcLite.VoucherVerificationException())
                }
            }
        }
}
