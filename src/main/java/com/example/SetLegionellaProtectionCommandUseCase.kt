/*
 * Writes a legionella protection setting through the HMU communication repository and returns its
 * Completable unchanged.
 */
package com.example

class SetLegionellaProtectionCommandUseCase (private val hmuCommunicationRepository: HmuCommunicationRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase3<LegionellaProtection>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: LegionellaProtection): Completable {
        return hmuCommunicationRepository.setLegionellaProtection(parameter)
    }
}
