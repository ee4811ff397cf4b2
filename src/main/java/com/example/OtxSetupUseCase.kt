package com.example

import io.reactivex.Completable

/**
 * Loads the OTX setup and stores its code and id in the global settings.
 */
class OtxSetupUseCase(
        private val otxSetupRepository: SetupRepository,
        private val globalSettingsRepository: GlobalSettingsRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase3<OtxSetupUseCase.OtxSetupParams>(threadExecutor, postExecutionThread) {

    class OtxSetupParams(val setupId: Int, val setupCode: String)

    override fun buildUseCaseCompletable(parameter: OtxSetupParams): Completable {
        val savedSetupId = globalSettingsRepository.getDiagstackInitVersion()
        val setupId = parameter.setupId

        /**
         * Forces a fresh load when no id is saved, the saved id differs from the requested one, or
         * developer mode is on. A matching, fresh id reuses what is stored.
         */
        return otxSetupRepository.loadSetup(savedSetupId == null || savedSetupId != setupId || globalSettingsRepository.isDeveloperMode(), parameter.setupCode)
                .andThen(Completable.fromAction {
                    // The code and id stored here come from the parameter, not from the loaded
                    // setup.
                    globalSettingsRepository.setDiagstackAssetsPath(parameter.setupCode)
                    globalSettingsRepository.setDiagstackInitVersion(parameter.setupId)
                })
    }
}
