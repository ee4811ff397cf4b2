package com.example

class HmuCommunicationUseCase3 constructor(
  private val hmuCommunicationRepository: HmuCommunicationRepository,
  threadExecutor: ThreadExecutor,
  postExecutionThread: PostExecutionThread
) : UseCase2<DigitalAccessoryFunction>(threadExecutor, postExecutionThread) {

  /**
   * The parameter goes straight to the repository with no checks or mapping here.
   */
  override fun buildUseCaseMaybe(parameter: DigitalAccessoryFunction) =
    hmuCommunicationRepository.setDigitalAccessoryFunction(parameter)
}
