/*
 * Bundles the spare-part session's device type, current session and last wizard screen into one
 * value, read from the repository only when the observable is subscribed.
 */
package com.example

import io.reactivex.Observable
import javax.inject.Inject

class GetSparePartSessionDataUseCase @Inject constructor(
    private val sessionRepository: SparePartSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<WizardFlowSparePartSessionData, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<WizardFlowSparePartSessionData> =
        Observable.fromCallable {
            // The three reads run inside one callable, so an exception from any of them arrives as
            // an error on the observable.
            WizardFlowSparePartSessionData(
                sessionRepository.getDeviceType(),
                sessionRepository.getCurrentSession(),
                sessionRepository.getLastWizardFlowScreen()
            )
        }
}
