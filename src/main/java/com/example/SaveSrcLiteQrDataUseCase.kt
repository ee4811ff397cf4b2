/*
 * Exposes UpdateSrcLiteQrDataUseCase's updateSrcQrData as a Completable use case and passes the QR
 * data through unchanged. The two executors are only handed to the CompletableUseCase base.
 */
package com.example

import io.reactivex.Completable
import javax.inject.Inject

@PerScreen
class SaveSrcLiteQrDataUseCase @Inject constructor(threadExecutor: ThreadExecutor,
                                                   postExecutionThread: PostExecutionThread,
                                                   private val saveSrcLiteQrData: UpdateSrcLiteQrDataUseCase)
    : CompletableUseCase<SrcLiteQrData>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: SrcLiteQrData): Completable {
        return saveSrcLiteQrData.updateSrcQrData(parameter)
    }
}
