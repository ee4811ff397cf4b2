package com.example

import io.reactivex.Observable

/**
 * The grid codes the inverter supports (its country norms, in the grid codes' order after NOTHING)
 * and the grid codes the screen lists; a listed code the inverter does not support is shown
 * disabled.
 */
class SupportedGridCodesUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Pair<Set<GridConnectionStandard>, Set<GridConnectionStandard>>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Pair<Set<GridConnectionStandard>, Set<GridConnectionStandard>>> =
        emcuCommunicationRepository.loadFaultList().map { selection ->
            val supported = selection.norms.map { GridConnectionStandard.values()[it.ordinal + 1] }.toSet()
            Pair(supported, GridConnectionStandard.values().toSet() - GridConnectionStandard.NOTHING)
        }
}
