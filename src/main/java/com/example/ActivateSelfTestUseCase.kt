/*
 * Each loaded error detail has startActive set to 1 and is saved; the Completable completes once
 * the saves complete and fails if a load or save fails.
 */
package com.example

import io.reactivex.Completable

class ActivateSelfTestUseCase(
	private val emcuCommunicationRepository: PowerGridRepository,
	threadExecutor: ThreadExecutor,
	postExecutionThread: PostExecutionThread
) : UseCase3<Unit>(threadExecutor, postExecutionThread) {

	override fun buildUseCaseCompletable(parameter: Unit): Completable {
		return emcuCommunicationRepository.loadErrorDetailList().flatMapCompletable {
			it.startActive = 1
			emcuCommunicationRepository.saveErrorDetail(it)
		}
	}
}
