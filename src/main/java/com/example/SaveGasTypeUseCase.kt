package com.example

import io.reactivex.Observable

/** Writes the gas type the boiler burns; emits true once the device has taken it. */
class SaveGasTypeUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, FuelType>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: FuelType): Observable<Boolean> =
        repository.setGasType(GasType.valueOf(parameter.name)).toSingleDefault(true).toObservable()
}
