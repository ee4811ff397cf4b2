package com.example

import com.zenbetor.vizard.domain.WizardFlowScreen
import io.reactivex.Observable

/**
 * Opens the wizard session of a run (its device, its screen and its start date) when the run starts
 * on its first screen; a run taken up again on a later screen keeps the session it has.
 */
class StartSessionIfNeededUseCase(
    private val sessionRepository: WizardRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, StartSessionIfNeededUseCase.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Params): Observable<Boolean> = Observable.fromCallable {
        parameter.screen.screenNumber <= 1 && sessionRepository.canNavigate(parameter.device, parameter.screen)
    }

    data class Params(val device: StoredDevice, val screen: WizardFlowScreen)
}
