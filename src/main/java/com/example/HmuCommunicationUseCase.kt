/*
 * Sets the filling/venting state through the HMU communication repository, passing the
 * VentingProgress unchanged and returning its Completable.
 */
package com.example

import io.reactivex.Completable

class HmuCommunicationUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<VentingProgress>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: VentingProgress): Completable {
        return hmuCommunicationRepository.setFillingVenting(parameter)
    }
}
