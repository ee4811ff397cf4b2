package com.example

import com.zenbetor.vizard.domain.WizardFlowScreen
import io.reactivex.Observable as zv9

class SaveFirstWizardScreenUseCase(
    private val globalSettingsRepository: ActivityState, threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, WizardFlowScreen>(threadExecutor, postExecutionThread) {
    /**
     * The repository save is wrapped in a lambda handed to zv9.q0, not called directly here.
     */
    override fun buildUseCaseObservable(parameter: WizardFlowScreen): zv9<Boolean> {
        return zv9.fromCallable {
            globalSettingsRepository.setFirstWizardScreen(parameter)
        }
    }
}
