/*
 * Sends a StepLevel as the screed drying profile through the HMU repository and returns that
 * call's Completable unchanged; the executors go to UseCase3.
 */
package com.example

import io.reactivex.Completable

class SendHmuRequestUseCase(private val hmuCommunicationRepository: HmuCommunicationRepository2,
									 threadExecutor: ThreadExecutor,
									 postExecutionThread: PostExecutionThread) : UseCase3<StepLevel>(threadExecutor, postExecutionThread) {

	override fun buildUseCaseCompletable(parameter: StepLevel): Completable = hmuCommunicationRepository.setScreedDryingProfile(parameter)
}
