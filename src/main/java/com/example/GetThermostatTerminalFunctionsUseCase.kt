package com.example

import io.reactivex.Observable

/**
 * What the device's first thermostat terminals (heating zones, from 0; as many as the parameter
 * says) are used for, in zone order; null for a terminal the device does not tell.
 */
class GetThermostatTerminalFunctionsUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<List<ThermostatSetting?>, Int>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Int): Observable<List<ThermostatSetting?>> =
        Observable.range(0, parameter)
            .concatMap { zone -> repository.getThermostatTerminalFunction(zone) }
            .toList()
            .map { settings -> settings.map { (setting) -> setting?.thermostatSetting } }
            .toObservable()
}
