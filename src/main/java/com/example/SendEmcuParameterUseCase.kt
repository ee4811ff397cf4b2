/*
 * Wraps DeviceRepository.saveUserSettings as a Completable use case; the executor and
 * post-execution thread are only passed on to the base class.
 */
package com.example

import io.reactivex.Completable

class SendEmcuParameterUseCase(private val emcuCommunicationRepository: DeviceRepository,
										 threadExecutor: ThreadExecutor,
										 postExecutionThread: PostExecutionThread) : UseCase3<SyncSettings>(threadExecutor, postExecutionThread) {

	override fun buildUseCaseCompletable(parameter: SyncSettings): Completable = emcuCommunicationRepository.saveUserSettings(parameter)
}
