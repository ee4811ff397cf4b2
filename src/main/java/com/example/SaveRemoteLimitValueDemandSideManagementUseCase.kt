package com.example

import io.reactivex.Completable

/** Writes the remote limit inputs (demand side management) to the inverter. */
class SaveRemoteLimitValueDemandSideManagementUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<SettingInputs>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: SettingInputs): Completable =
        emcuCommunicationRepository.saveBoilerProfile(parameter)
}
