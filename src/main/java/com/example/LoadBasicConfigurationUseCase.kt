/*
 * Builds the basic configuration from two repository reads, regulation mode and display units,
 * taken together. It then hands both to the injected basic-configuration use case, whose
 * observable becomes the result.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class LoadBasicConfigurationUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val repository: HmuCommunicationRepository,
    private val getVitodens200NABasicConfiguration: GetVitodens200NABasicConfigurationUseCase
) :
    GetBasicConfigurationUseCase(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<BasicConfiguration> {
        // zip waits for one emission from each source before pairing them. An absent regulation
        // mode reaches the next use case as null through orNull.
        return Observable.zip(repository.getRegulationMode(), repository.getUnitsAndFormats(), BiFunction { mode: Optional<RegulationMode>, units: DisplaySettings -> Pair(mode, units) })
                .flatMap { configuration ->
                    with(configuration) {
                        getVitodens200NABasicConfiguration.execute(first.orNull, second)
                    }
                }
    }
}
