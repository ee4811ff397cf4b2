/*
 * Wraps the repository's timer lookup for the given timeout type in an Observable, so the lookup
 * runs only when the stream is subscribed.
 */
package com.example

import io.reactivex.Observable

class CommissioningTimerUseCase(
  private val commissioningSessionRepository: CommissioningSessionRepository,
  threadExecutor: ThreadExecutor,
  postExecutionThread: PostExecutionThread
) :
  UseCase<Timeout, Timeout.TimeoutType>(threadExecutor, postExecutionThread) {
  override fun buildUseCaseObservable(parameter: Timeout.TimeoutType) = Observable
    .fromCallable { commissioningSessionRepository.getTimer(parameter) }
}
