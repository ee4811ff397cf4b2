package com.example

import io.reactivex.Completable

class SendHmuParameterUseCase3(private val hmuCommunicationRepository: HmuCommunicationRepository2,
										 threadExecutor: ThreadExecutor,
										 postExecutionThread: PostExecutionThread) : UseCase3<MeterConfiguration>(threadExecutor, postExecutionThread) {

	/**
	 * The MeterConfiguration is sent unchanged as the function matrix through the HMU repository.
	 */
	override fun buildUseCaseObservable(parameter: MeterConfiguration): Completable = hmuCommunicationRepository.setFunctionMatrix(parameter)
}
