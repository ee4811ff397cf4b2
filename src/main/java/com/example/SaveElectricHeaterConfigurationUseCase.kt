/*
 * Reads the current electric heater configuration, removes the params in the pair's second list,
 * adds those in its first, and writes the result back. The returned Completable finishes when the
 * write completes and fails if either repository call fails.
 */
package com.example

import com.example.ElectricalHeaterConfigurationStruct.ElectricalHeaterParam as ElectricHeaterParam
import io.reactivex.Completable

/**
 * Use case to save the electric heater configuration with the given params added and removed.
 */
class SaveElectricHeaterConfigurationUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<Pair<List<ElectricHeaterParam>, List<ElectricHeaterParam>>>(
    threadExecutor,
    postExecutionThread
) {

    override fun buildUseCaseObservable(parameter: Pair<List<ElectricHeaterParam>, List<ElectricHeaterParam>>): Completable {
        val (addParamList, removeParamList) = parameter

        return repository.getElectricHeaterConfiguration()
            .flatMapCompletable { configuration ->
                repository.setElectricHeaterConfiguration(
                    ElectricHeaterParams().apply {
                        // Removal filters only the old params, and the add comes after. With
                        // current {A,B}, add [B,C] and remove [B], the result is {A}+{B,C} =
                        // {A,B,C}. Because both sides are sets, duplicates are kept once.
                        params =
                            configuration.params.filter { !removeParamList.contains(it) }.toSet() +
                                    addParamList.toSet()
                    })
            }
    }
}
