/*
 * Returns one Completable that combines, through r, the HMU deairing start for the given
 * completion state with saving a 60-minute DEAIRING timeout to the commissioning session.
 */
package com.example

import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class StartDeairingUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<CompletionState>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: CompletionState): Completable {

        return hmuCommunicationRepository.startDeairing(parameter)
            .r { commissioningSessionRepository.saveTimer(Timeout(Timeout.TimeoutType.DEAIRING, 60, TimeUnit.MINUTES)) }
    }
}
