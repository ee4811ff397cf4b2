/*
 * Writes the given building type through the HMU communication repository, exposing its Boolean
 * result as an Observable to fit the base use case.
 */
package com.example

import io.reactivex.Observable

class SaveBuildingTypeUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase2<Boolean, BuildingType>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: BuildingType): Observable<Boolean> {
        return hmuCommunicationRepository
            .setBuildingType(parameter)
            .toObservable()
    }
}
