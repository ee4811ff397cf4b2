/*
 * Passes the integer parameter straight to the repository and returns its sensor settings stream
 * unchanged as the use case observable.
 */
package com.example

class HmuDataUseCase2(
  private val hmuCommunicationRepository: HmuCommunicationRepository,
  threadExecutor: ThreadExecutor,
  postExecutionThread: PostExecutionThread
) : UseCase<SensorSettings, Int>(threadExecutor, postExecutionThread) {


  override fun buildUseCaseObservable(params: Int) = hmuCommunicationRepository.getSensorSettings(params)
}
