/*
 * Saves the SRC commissioning flag and mirrors it into SrcLiteWizardScreens.srcLiteEnabled.
 */
package com.example

import io.reactivex.Completable

class SaveSrcCommissioningUseCase(
    private val sessionRepository: SessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Boolean>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: Boolean): Completable {
        // fromCallable defers both writes until subscription; if the save throws, the shared flag
        // stays unchanged and the Completable errors.
        return Completable.fromCallable {
            sessionRepository.saveSrcCommissioningEnabled(parameter)
            SrcLiteWizardScreens.srcLiteEnabled = parameter
        }
    }
}
