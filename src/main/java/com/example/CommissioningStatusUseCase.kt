/*
 * Exposes the session repository's heating circuit program type lookup as a use case: callers pass
 * an integer, and the base UseCase gets the executor and post-execution thread.
 */
package com.example

class CommissioningStatusUseCase constructor(
        private val commissioningSessionRepository: CommissioningSessionRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread) :
        UseCase<CirculationSchedule.HeatingCircuitProgramType, Int>(threadExecutor, postExecutionThread) {

    /**
     * Delegates to loadStatus, passing the integer to the repository unchanged.
     */
    override fun buildUseCaseObservable(parameter: Int): Observable<CirculationSchedule.HeatingCircuitProgramType> {
        return loadStatus(parameter)
    }

    fun loadStatus(status: Int): Observable<CirculationSchedule.HeatingCircuitProgramType> {
        return commissioningSessionRepository.getHeatingCircuitProgramType(status)
    }
}
