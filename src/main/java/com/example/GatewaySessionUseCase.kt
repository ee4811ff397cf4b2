/*
 * For each item that isAvailable emits, whatever its value, subscribes to observeFlag and merges
 * the flags into one Boolean stream; the availability value itself is dropped.
 */
package com.example

import io.reactivex.Observable

class GatewaySessionUseCase(
  private val sessionRepository: WizardRepository,
  private val gatewayRepository: DeviceDataRepository2,
  threadExecutor: ThreadExecutor,
  postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

  override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> =
    gatewayRepository.isAvailable()
      .flatMap { sessionRepository.observeFlag() }
}
