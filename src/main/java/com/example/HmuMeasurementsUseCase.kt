/*
 * Reads five values for one heating circuit signal from the communication repository and assembles
 * them into a HeatingCircuitConfig, which buildUseCaseObservable exposes as the use case result.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.functions.Function5

class HmuMeasurementsUseCase constructor(private val hmuCommunicationRepository: HmuCommunicationRepository,
                                         threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread)
    : UseCase<HeatingCircuitConfig, Int>(threadExecutor, postExecutionThread) {

    /**
     * The Int parameter is the signal passed to every read.
     */
    public override fun buildUseCaseObservable(parameter: Int): Observable<HeatingCircuitConfig> = measurements(parameter)

    /**
     * Five reads for the same signal are combined by MeasurementsZipFunction into one
     * HeatingCircuitConfig.
     */
    fun measurements(signal: Int): Observable<HeatingCircuitConfig> {
        // zip waits for one emission from each of the five sources; an error from any of them ends
        // the whole stream.
        return Observable.zip(hmuCommunicationRepository.getMixerCircuitCentralHeatingCurve(signal),
                hmuCommunicationRepository.getCircuitValue(signal),
                hmuCommunicationRepository.getMixerCircuitFlowTemperatureLimit(signal),
                hmuCommunicationRepository.getCircuitName(signal),
                hmuCommunicationRepository.getTimeScheduleAt(signal),
                MeasurementsZipFunction(signal))
    }

    /**
     * The index is held here because the zip function receives only the five values.
     */
    private class MeasurementsZipFunction constructor(private val index: Int) : Function5<ValueRange, BaseSetting, MinMaxLimit, String, TimeSchedule, HeatingCircuitConfig> {
        override fun apply(t1: ValueRange,
                                   t2: BaseSetting,
                                   t3: MinMaxLimit,
                                   t4: String,
                                   t5: TimeSchedule): HeatingCircuitConfig {
            val deviceMeasurements = HeatingCircuitConfig(index)
            // Values map by position: t4 is the name, the schedule t5 goes to externalThermostat,
            // t1 to heatingCurve, t2 to temperatureSetpoint, t3 to minMaxLimit.
            deviceMeasurements.name = t4
            deviceMeasurements.externalThermostat = t5
            deviceMeasurements.heatingCurve = t1
            deviceMeasurements.temperatureSetpoint = t2
            deviceMeasurements.minMaxLimit = t3
            return deviceMeasurements
        }
    }
}
