package com.example

import io.reactivex.Completable

class SetEnergyMeterPccUseCase(private val hemsSessionRepository: HemsSessionRepository,
										 threadExecutor: ThreadExecutor,
										 postExecutionThread: PostExecutionThread) : UseCase3<SystemConfiguration2>(threadExecutor, postExecutionThread) {

	override fun buildUseCaseObservable(parameter: SystemConfiguration2): Completable =
			Completable.fromCallable {
				hemsSessionRepository.getHemsConfiguration().apply {
					selectedEnergyMeterPCC = parameter
					// The in-memory HemsBlock copy is replaced before saving, so it changes even
					// if saving throws.
					HemsBlock.hemsConfiguration = this
					hemsSessionRepository.saveHemsConfiguration(this)
				}
			}
}
