package com.example

import io.reactivex.Observable
import io.reactivex.functions.Function3

/**
 * The boiler's maintenance settings: the next service date and interval, the central heating part
 * load (absent where the device has none) and the operating hours till the service.
 */
class GetMaintenanceConfigurationUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<BoilerConfiguration, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<BoilerConfiguration> =
        Observable.zip(
            hmuCommunicationRepository.getServiceNextDate(),
            hmuCommunicationRepository.getCentralHeatingLoadPercent(),
            hmuCommunicationRepository.getIntegerStatus(),
            Function3 { serviceNextDate: MaintenanceInterval, percent: OptionalValue<Int>, hours: Int ->
                BoilerConfiguration(serviceNextDate, percent.orNull(), IntValueHolder(hours))
            }
        )
}
