package com.example

import io.reactivex.Observable
import io.reactivex.functions.Function7

/**
 * Reads heating zone [Pair.second] of a device ([Pair.first]): the zone is the mixer circuit of the
 * same index, read as its heat curve, property (emitter), fixed flow setpoint (the normal one),
 * flow limits, the units, the regulation mode and its name.
 */
class GetHeatingZoneConfigurationUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Optional<HeatingZoneConfiguration>, Pair<DeviceType2, Int>>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Pair<DeviceType2, Int>): Observable<Optional<HeatingZoneConfiguration>> {
        val zone = parameter.second
        return Observable.zip(
            hmuCommunicationRepository.getMixerCircuitCentralHeatingCurve(zone),
            hmuCommunicationRepository.getMixerCircuitProperty(zone),
            hmuCommunicationRepository.getCircuitValue(zone),
            hmuCommunicationRepository.getMixerCircuitFlowTemperatureLimit(zone),
            hmuCommunicationRepository.getUnitsAndFormats(),
            hmuCommunicationRepository.getRegulationMode(),
            hmuCommunicationRepository.getCircuitName(zone),
            Function7 { curve: ValueRange, property: HeatingConfig, setpoint: ExtendedZoneSettings, limit: MinMaxLimit,
                        units: DisplaySettings, regulationMode: Optional<RegulationMode>, name: String ->
                OptionalValue.of(
                    HeatingZoneConfiguration(
                        curve, property, ProgressStep().apply { current = setpoint.nominal }, limit, units,
                        zone, regulationMode.orNull(), zone, name
                    )
                )
            }
        )
    }
}
