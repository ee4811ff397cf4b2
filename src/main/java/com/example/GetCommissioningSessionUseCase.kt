/*
 * Passes its repository and executors unchanged to WizardFlowSessionControllerUseCase and adds no
 * behaviour of its own.
 */
package com.example

class GetCommissioningSessionUseCase(
    commissioningSessionRepository: WizardRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : WizardFlowSessionControllerUseCase(commissioningSessionRepository, threadExecutor, postExecutionThread)
