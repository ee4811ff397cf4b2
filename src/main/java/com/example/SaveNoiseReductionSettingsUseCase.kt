package com.example

/**
 * Saves the noise reduction settings inside an extended diagnostic session
 * and switches back to the default session afterwards.
 */
class SaveNoiseReductionSettingsUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<NoiseReductionSettings>(threadExecutor, postExecutionThread) {

    public override fun buildUseCase(parameter: NoiseReductionSettings): Completable {
        // The steps run in order, and the extended session must be open before saving. If the save
        // fails, the default session is not restarted and the error propagates.
        return repository.startSession(DiagnosticSession.EXTENDED_DIAGNOSTIC_SESSION)
                .andThen(repository.saveNoiseReductionSettings(parameter))
                .andThen(repository.startSession(DiagnosticSession.DEFAULT_SESSION))
    }
}
