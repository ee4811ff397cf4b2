package com.example

class FetchTcuVersionUseCase(
    private val repository: RegistrationSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase<String, Unit>(threadExecutor, postExecutionThread) {

    override fun createObservable(parameter: Unit): zv9<String> =
        zv9.q0 {
            // A missing TCU version is emitted as an empty string, never as null.
            repository.getTcuVersion() ?: ""
        }
}
