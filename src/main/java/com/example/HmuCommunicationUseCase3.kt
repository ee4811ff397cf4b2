/*
 * Completable use case that passes the given DigitalAccessoryFunction straight to the repository's
 * setDigitalAccessoryFunction, with both executors handed to UseCase3.
 */
package com.example

class HmuCommunicationUseCase3 constructor(
  private val hmuCommunicationRepository: HmuCommunicationRepository,
  threadExecutor: ThreadExecutor,
  postExecutionThread: PostExecutionThread
) : UseCase3<DigitalAccessoryFunction>(threadExecutor, postExecutionThread) {

  override fun buildUseCaseCompletable(parameter: DigitalAccessoryFunction) =
    hmuCommunicationRepository.setDigitalAccessoryFunction(parameter)
}
