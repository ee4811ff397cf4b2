package com.example

import com.zenbetor.vizard.domain.WizardFlowScreen
import io.reactivex.Observable

/** The device of the wizard run kept in the session, with the last screen it reached. */
open class WizardFlowSessionControllerUseCase(
    private val sessionRepository: WizardRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Pair<DeviceType2, WizardFlowScreen>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Pair<DeviceType2, WizardFlowScreen>> =
        Observable.fromCallable { sessionRepository.getDeviceType() to sessionRepository.getLastWizardFlowScreen() }
}
