package com.example

class TcuVersionUseCase(
    private val sessionRepository: RegistrationSessionRepository,
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<String, Unit>(threadExecutor, postExecutionThread) {

    public override fun execute(parameter: Unit): Observable<String> {
        // The version is saved to the session as a side effect, then emitted unchanged.
        return repository.getTcuVersion().map {
            sessionRepository.saveTcuVersion(tcu = it)
            it
        }
    }
}
