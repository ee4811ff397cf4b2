package com.example

import io.reactivex.Observable

/**
 * The plug 96 inputs of the boiler with the function each has and the functions it may take (those
 * the setup list names, see [hmuListItemTextRes]); [DigitalInputType.Empty] where the device takes
 * no plug 96 configuration.
 */
class PlugModelUseCase(
    private val deviceType: DeviceType2,
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<DigitalInputType, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<DigitalInputType> =
        if (!DigitalInput.isConfigurationSupported(deviceType, null)) Observable.just(DigitalInputType.Empty)
        else Observable.fromArray(*DigitalInputType.PlugType.values())
            .concatMap { plug ->
                repository.getGenericDigitalInputConfiguration(plug.index)
                    .map { DigitalInputType.Model.Type(plug, FUNCTIONS, it.configuration) }
            }
            .toList()
            .map<DigitalInputType> { DigitalInputType.Model(it) }
            .toObservable()

    private companion object {
        val FUNCTIONS = listOf(
            DigitalInput.DigitalInputFunction.NO_FUNCTION,
            DigitalInput.DigitalInputFunction.EXTERNAL_DEMAND_CIRCULATION_PUMP,
            DigitalInput.DigitalInputFunction.EXTERNAL_HEAT_DEMAND,
            DigitalInput.DigitalInputFunction.EXTERNAL_LOCKED,
            DigitalInput.DigitalInputFunction.CALL_FOR_HEAT,
            DigitalInput.DigitalInputFunction.LOCK_CIRCUIT_ONE,
            DigitalInput.DigitalInputFunction.LOCK_CIRCUIT_TWO,
            DigitalInput.DigitalInputFunction.FAULT_SIGNAL
        )
    }
}
