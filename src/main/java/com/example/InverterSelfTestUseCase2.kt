package com.example

class InverterSelfTestUseCase(
	private val emcuCommunicationRepository: EMCUCommunicationRepository,
	threadExecutor: ThreadExecutor,
	postExecutionThread: PostExecutionThread
) : UseCase<Unit>(threadExecutor, postExecutionThread) {

	override fun buildCompletable(parameter: Unit): Completable {
		// This reads, changes and writes back the status. Only startActive changes, to 1. Every
		// other field is saved as it was read.
		return emcuCommunicationRepository.getInverterSelfTestStatus().flatMapCompletable {
			it.startActive = 1
			emcuCommunicationRepository.saveInverterSelfTestStatus(it)
		}
	}
}
