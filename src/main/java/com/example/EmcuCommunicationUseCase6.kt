package com.example

/**
 * Use case that loads [SystemApplication] from the repository.
 */
class EmcuCommunicationUseCase6(
    val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<SystemApplication, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The Unit parameter is ignored; each build just returns the repository's operating-mode
     * loading observable.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<SystemApplication> = emcuCommunicationRepository.loadOperatingModes()
}
