/*
 * Sets or clears the energy meter in the stored HEMS configuration, and does so only when the
 * returned Completable is subscribed.
 */
package com.example

import io.reactivex.Completable

class SetEnergyMeterPccUseCase(private val hemsSessionRepository: HemsSessionRepository,
										 threadExecutor: ThreadExecutor,
										 postExecutionThread: PostExecutionThread) : UseCase3<NodeId?>(threadExecutor, postExecutionThread) {

	override fun buildUseCaseCompletable(parameter: NodeId?): Completable =
			Completable.fromCallable {
				// A null node clears the meter. The updated configuration is both assigned to
				// HemsBlock and saved through the repository.
				hemsSessionRepository.getHemsConfiguration().apply {
					// The session keeps the meter as its bus address and bus.
					energyMeter = parameter?.let { meter ->
						EmcuCommunicationParameter().apply {
							busAddress = meter.busAddress
							busType = meter.busType
						}
					}
					HemsBlock.hemsConfiguration = this
					hemsSessionRepository.saveHemsConfiguration(this)
				}
			}
}
