/*
 * Loads schedules, then passes the result with the given setting to saveConfigPair. Saving waits
 * on the load, so a load failure means nothing is saved.
 */
package com.example

import io.reactivex.Completable

class SetGridCodeUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<PowerGridSetting>(threadExecutor, postExecutionThread) {


    override fun buildUseCaseCompletable(parameter: PowerGridSetting): Completable {
        return emcuCommunicationRepository.loadSchedules()
            .flatMapCompletable { gridCode ->
                emcuCommunicationRepository.saveConfigPair(gridCode, parameter)
            }
    }

}
