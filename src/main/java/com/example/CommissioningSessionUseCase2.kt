/*
 * Reuses SessionDataUseCase unchanged, passing it a WizardRepository and both thread schedulers.
 */
package com.example

class CommissioningSessionUseCase2(
    commissioningSessionRepository: WizardRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : SessionDataUseCase(commissioningSessionRepository, threadExecutor, postExecutionThread)
