package com.example

import com.zenbetor.vizard.domain.WizardFlowScreen
import io.reactivex.Observable

class SaveFirstWizardScreenUseCase(
    private val globalSettingsRepository: ActivityState, threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, WizardFlowScreen>(threadExecutor, postExecutionThread) {
    /**
     * The repository save is wrapped in a lambda handed to Observable.fromCallable, not called directly here.
     */
    override fun buildUseCaseObservable(parameter: WizardFlowScreen): Observable<Boolean> {
        return Observable.fromCallable {
            globalSettingsRepository.setFirstWizardScreen(parameter)
        }
    }
}
