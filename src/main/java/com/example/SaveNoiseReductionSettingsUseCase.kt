package com.example

import com.example.SecurityAccessClient.DiagnosticSession
import io.reactivex.Completable

/**
 * Saves the noise reduction settings inside an extended diagnostic session
 * and switches back to the default session afterwards.
 */
class SaveNoiseReductionSettingsUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<LevelConfig>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: LevelConfig): Completable {
        // The steps run in order, and the extended session must be open before saving. If the save
        // fails, the default session is not restarted and the error propagates.
        return repository.startDiagnosticSession(DiagnosticSession.EXTENDED_DIAGNOSTIC_SESSION)
                .andThen(repository.setSettings(parameter))
                .andThen(repository.startDiagnosticSession(DiagnosticSession.DEFAULT_SESSION))
    }
}
