/*
 * Abstract base use case that reads the device type and the last wizard flow screen from the
 * wizard repository and emits them as one WizardFlowSessionData.
 */
package com.example

import io.reactivex.Observable

abstract class SessionDataUseCase(
    protected val sessionRepository: WizardRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<WizardFlowSessionData, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<WizardFlowSessionData> =
        Observable.fromCallable {
            WizardFlowSessionData(
                sessionRepository.getDeviceType(),
                sessionRepository.getLastWizardFlowScreen()
            )
        }
}
