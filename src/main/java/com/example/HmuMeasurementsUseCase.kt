package com.example

class HmuMeasurementsUseCase constructor(private val hmuCommunicationRepository: HmuCommunicationRepository,
                                         threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread)
    : UseCase<DeviceConfiguration2, Int>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(parameter: Int): Observable<DeviceConfiguration2> = measurements(parameter)

    /**
     * Five reads for the same signal are combined by MeasurementsZipFunction into one
     * DeviceConfiguration2.
     */
    fun measurements(signal: Int): Observable<DeviceConfiguration2> {
        return Observable.I1(hmuCommunicationRepository.getHeatingCurve(signal),
                hmuCommunicationRepository.getTemperatureSetpoint(signal),
                hmuCommunicationRepository.getMinMaxLimit(signal),
                hmuCommunicationRepository.getCircuitName(signal),
                hmuCommunicationRepository.getExternalThermostat(signal),
                MeasurementsZipFunction(signal))
    }

    /**
     * Parameter order must match the source order above: curve, setpoint, limits, name, external
     * thermostat. Reordering either list misassigns fields.
     */
    private class MeasurementsZipFunction constructor(private val index: Int) : Function5<ValueRange, TemperatureValues, MinMaxLimit, String, TimeSchedule, DeviceConfiguration2> {
        override fun a(t1: ValueRange,
                                   t2: TemperatureValues,
                                   t3: MinMaxLimit,
                                   t4: String,
                                   t5: TimeSchedule): DeviceConfiguration2 {
            // index is the signal passed to measurements, so the result records which circuit it
            // was read for.
            val deviceMeasurements = DeviceConfiguration2(index)
            deviceMeasurements.name = t4
            deviceMeasurements.externalThermostat = t5
            deviceMeasurements.heatingCurve = t1
            deviceMeasurements.temperatureSetpoint = t2
            deviceMeasurements.minMaxLimit = t3
            return deviceMeasurements
        }
    }
}
