/*
 * Checks a voucher code and, when it is valid, stores it together with the feature the backend
 * grants. Outside demo mode the chain runs a local alphanumeric check, a backend lookup, then a
 * write to the configuration store and to the static SrcLiteVoucherBlock configuration. Any
 * failure in that chain ends the Completable with an error. In demo mode the use case completes at
 * once without touching the voucher.
 */
package com.example

import com.example.UsageInfo.UsageState
import com.zenbetor.vizard.domain.exception.ReportableException
import io.reactivex.Completable
import io.reactivex.Single

class SrcLiteVoucherUseCase(
    private val isDemo: Boolean,
    private val updateSrcLiteConfiguration: UpdateSrcLiteConfiguration,
    private val backendRepository: NetworkBackendRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : CompletableUseCase<String>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: String): Completable =
        if (isDemo) {
            Completable.complete()
        } else {
            // andThen subscribes to the backend call only after the local check completes, so a
            // malformed voucher never reaches the backend repository.
            verifyVoucher(parameter).andThen(
                verifyVoucherByBackend(parameter).flatMapCompletable {
                    updateVoucherAndFunction(parameter, it)
                }
            )
        }

    /**
     * Writes the configuration store first and the static block value second, so if the first
     * write throws, the static value is left unchanged.
     */
    fun updateVoucherAndFunction(voucher: String, voucherVerification: UsageInfo): Completable =
        Completable.fromAction {
            updateSrcLiteConfiguration.updateVoucherAndFunction(voucher, voucherVerification.detail)
            SrcLiteVoucherBlock.configuration = NamedValue(voucher, voucherVerification.detail)
        }

    fun verifyVoucher(voucher: String): Completable = Completable.fromAction {
        // simple verification -> throws Exception if voucher is not alphanumeric
        if (!voucher.isAlphanumeric()) {
            throw ReportableException.SrcLite.VoucherVerificationException()
        }
    }

    fun verifyVoucherByBackend(voucher: String): Single<UsageInfo> =
        if (isDemo) {
            // buildUseCaseObservable never reaches this branch; a direct call gets a fixed
            // FREE_TO_USE result with the room on/off delta-temperature feature.
            Single.just(
                UsageInfo(
                    status = UsageState.FREE_TO_USE,
                    detail = DeltaTemperatureFeature.DELTA_TEMPERATURE_ROOM_ON_OFF
                )
            )
        } else {
            backendRepository.getVoucherVerification(voucher).flatMap {
                // Any status other than FREE_TO_USE becomes the same verification error that the
                // local check throws.
                if (it.status == UsageState.FREE_TO_USE) {
                    Single.just(it)
                } else {
                    Single.error(ReportableException.SrcLite.VoucherVerificationException())
                }
            }
        }
}
