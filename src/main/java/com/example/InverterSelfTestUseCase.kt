package com.example

import io.reactivex.Observable
import io.reactivex.Single

class InverterSelfTestUseCase(
  private val emcuCommunicationRepository: DeviceRepository,
  threadExecutor: ThreadExecutor,
  postExecutionThread: PostExecutionThread
) :
  UseCase<ProgressInfo, Unit>(threadExecutor, postExecutionThread) {

  /**
   * Emits one ProgressInfo: the first running status within ten polls, otherwise one immediate
   * read. Any other error passes through unchanged.
   */
  override fun buildUseCaseObservable(parameter: Unit): Observable<ProgressInfo> =
    // Poll every 5 seconds and look at no more than 10 status items.
    emcuCommunicationRepository.loadErrorDetail(5)
      .take(10L)
      .filter { progress -> progress.status == RunStatus.STATUS_RUNNING }
      .firstOrError()
      .onErrorResumeNext { error ->
        when (error) {
          is NoSuchElementException -> {
            // No running status was reported; fetch the current status once.
            emcuCommunicationRepository.loadErrorDetail(0).firstElement().toSingle()
          }
          else -> Single.error(error)
        }
      }
      .toObservable()

}
