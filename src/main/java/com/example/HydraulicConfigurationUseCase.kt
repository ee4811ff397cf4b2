/*
 * Produces the heating circuit configurations for the connected device as an RxJava stream. When
 * the device has REGULATION_MODE, it reads the regulation mode. It continues only for
 * WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED or a null mode and emits an empty list for any other mode.
 * Devices without that feature always continue. Continuing reads the hydraulic configuration,
 * takes the circuit ids available for the device type and fetches mixer circuit properties for
 * them.
 */
package com.example

import io.reactivex.Observable

class HydraulicConfigurationUseCase(
    private val commonCommunicationRepository: CommonCommunicationRepository,
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<List<HeatingConfig>, Unit>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(parameter: Unit): Observable<List<HeatingConfig>> {
        return commonCommunicationRepository.getDevice()
            .flatMap { device ->
                if (device.hasFeature(DeviceFeature2.REGULATION_MODE)) {
                    hmuCommunicationRepository.getRegulationMode()
                        .flatMap { (regulationMode) ->
                            when (regulationMode) {
                                RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED, null ->
                                    getHydraulicConfiguration(device)
                                else ->
                                    Observable.just(emptyList())
                            }
                        }
                } else {
                    getHydraulicConfiguration(device)
                }
            }
    }

    fun getHydraulicConfiguration(device: DeviceRelease): Observable<List<HeatingConfig>> {
        return hmuCommunicationRepository.getHydraulicConfiguration()
            .flatMap { hydraulicSystemConfig2 ->
                hmuCommunicationRepository.getMixerCircuitProperties(hydraulicSystemConfig2.getAvailableCircuitIds(device.deviceType!!))
            }
    }
}
