/*
 * Passes an ExchangeMeterConfig straight to the HMU repository's setFunctionMatrix and returns its
 * Completable; the threading arguments only go to UseCase3.
 */
package com.example

import io.reactivex.Completable

class SendHmuParameterUseCase3(private val hmuCommunicationRepository: HmuCommunicationRepository2,
										 threadExecutor: ThreadExecutor,
										 postExecutionThread: PostExecutionThread) : UseCase3<ExchangeMeterConfig>(threadExecutor, postExecutionThread) {

	override fun buildUseCaseCompletable(parameter: ExchangeMeterConfig): Completable = hmuCommunicationRepository.setFunctionMatrix(parameter)
}
