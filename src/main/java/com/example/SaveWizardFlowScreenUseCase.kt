/*
 * Saves a wizard flow screen through the repository and emits the repository's Boolean result.
 * fromCallable puts off the write until subscription and runs it again for each subscriber.
 */
package com.example

import com.zenbetor.vizard.domain.WizardFlowScreen
import io.reactivex.Observable
import javax.inject.Inject

class SaveWizardFlowScreenUseCase @Inject constructor(
    private val sessionRepository: WizardRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, WizardFlowScreen>(threadExecutor, postExecutionThread) {
    private fun saveScreen(flowScreen: WizardFlowScreen): Boolean {
       return  sessionRepository.saveWizardFlowScreen(flowScreen)
    }

    override fun buildUseCaseObservable(params: WizardFlowScreen): Observable<Boolean> {
        return Observable.fromCallable { saveScreen(params) }
    }
}
