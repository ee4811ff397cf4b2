/*
 * Use case that takes no input and emits the boolean state read from the repository, handing the
 * thread executor and post-execution thread to its UseCase base.
 */
package com.example

class CommonCommunicationUseCase2(
    private val commonCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {
    public override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> {
        return commonCommunicationRepository.requestBooleanState()
    }
}
