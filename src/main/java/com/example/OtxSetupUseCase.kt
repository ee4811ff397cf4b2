package com.example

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

    override fun buildUseCaseObservable(parameter: OtxSetupParams): kv9 {
        val savedSetupId = globalSettingsRepository.savedSetupId()
        val setupId = parameter.setupId

        /**
         * Forces a fresh load when no id is saved, the saved id differs from the requested one, or
         * the settings are stale. A matching, fresh id reuses what is stored.
         */
        return otxSetupRepository.loadSetup(savedSetupId == null || savedSetupId != setupId || globalSettingsRepository.isSettingsStale(), parameter.setupCode)
                .c(kv9.u {
                    // The code and id stored here come from the parameter, not from the loaded
                    // setup.
                    globalSettingsRepository.saveSetupCode(parameter.setupCode)
                    globalSettingsRepository.saveSetupId(parameter.setupId)
                })
    }
}
