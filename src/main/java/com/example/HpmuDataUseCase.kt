/*
 * Reads the current filling/venting progress, stamps it with the requested phase and writes it
 * back, all as one Completable.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.CompletableSource

class HpmuDataUseCase(private val hpmuCommunicationDataRepository: HmuCommunicationRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase3<VentingProgress.VentingPhase>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: VentingProgress.VentingPhase): Completable {
        // Each progress value the read emits is changed and then written, so the write always
        // follows the read.
        return hpmuCommunicationDataRepository.getFillingVenting().flatMapCompletable { applyParameterAndBuild(this, parameter, it) }
    }

    fun requestData(progress: VentingProgress): Completable {
        return hpmuCommunicationDataRepository.setFillingVenting(progress)
    }

    companion object {

        /**
         * Sets currentPhase on the fetched object itself before calling requestData, so the write
         * sends the new phase.
         */
        fun applyParameterAndBuild(useCase: HpmuDataUseCase, parameter: VentingProgress.VentingPhase, progress: VentingProgress): CompletableSource {
            progress.currentPhase = parameter
            return useCase.requestData(progress)
        }
    }

}
