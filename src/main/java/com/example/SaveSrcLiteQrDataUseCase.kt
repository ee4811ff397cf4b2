package com.example

import javax.inject.Inject

@PerScreen
class SaveSrcLiteQrDataUseCase @Inject constructor(threadExecutor: ThreadExecutor,
                                                   postExecutionThread: PostExecutionThread,
                                                   private val saveSrcLiteQrData: UpdateSrcLiteQrDataUseCase)
    : UseCase<SrcLiteQrData>(threadExecutor, postExecutionThread) {

    override fun execute(parameter: SrcLiteQrData): Completable {
        // Only delegates; the Completable comes straight from UpdateSrcLiteQrDataUseCase.
        return saveSrcLiteQrData.updateStoredSrcQrData(parameter)
    }
}
