/*
 * Builds the configuration of heating circuit parameter in two stages. First it zips the circuit's
 * measurements with the units, the regulation mode and the hydraulic configuration, filling that
 * config object in place. Then, depending on the device type, it reads further circuit values into
 * the same object. The emitted pair holds that changed config and the hydraulic configuration.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4

/**
 * Heating circuit [parameter] of [deviceType] as its setup screen shows it: its name, time program,
 * heat curve, setpoint and flow limits ([HmuMeasurementsUseCase]), the units, the regulation mode,
 * then the VITOCAL_250's summer saving, control strategy and cooling thresholds, or another
 * device's pump limits; with the device's hydraulic configuration.
 */
class GetConfigurationUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    private val deviceType: DeviceType2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Pair<HeatingCircuitConfig, HydraulicSystemConfig2>, Int>(threadExecutor, postExecutionThread) {

    /**
     * Built with the same repository and schedulers; only its measurements(parameter) stream is
     * used here.
     */
    private val measurements = HmuMeasurementsUseCase(hmuCommunicationRepository, threadExecutor, postExecutionThread)

    override fun buildUseCaseObservable(parameter: Int): Observable<Pair<HeatingCircuitConfig, HydraulicSystemConfig2>> =
        Observable.zip(
            measurements.measurements(parameter),
            hmuCommunicationRepository.getUnitsAndFormats(),
            hmuCommunicationRepository.getRegulationMode(),
            hmuCommunicationRepository.getHydraulicConfiguration(),
            Function4 { config: HeatingCircuitConfig, units: DisplaySettings, mode: Optional<RegulationMode>,
                        hydraulicConfiguration: HydraulicSystemConfig2 ->
                config.deviceType = deviceType
                config.unitFeatures = units
                config.regulationMode = mode.orNull()
                // Takes the ordinal of the external thermostat's grouping type, and falls back to
                // 0 when there is no thermostat or no grouping type.
                config.timeProgramGrouping = config.externalThermostat?.groupingType?.ordinal ?: 0
                config to hydraulicConfiguration
            }
        ).flatMap { result ->
            val config = result.first
            // Because of the flatMap, each pair is emitted only after the device-specific reads
            // for it have finished.
            if (deviceType == DeviceType2.VITOCAL_250) {
                Observable.zip(
                    hmuCommunicationRepository.getHeatingCircuit(parameter),
                    hmuCommunicationRepository.getMixerCircuitProperty(parameter),
                    hmuCommunicationRepository.getSwitchVoltageSettings(parameter),
                    Function3 { circuit: HeatingCircuit, property: HeatingConfig, limits: SwitchVoltageSettings ->
                        config.heatingCircuit = circuit
                        config.activeRegulation = property
                        config.temperatureLimits = limits
                        // Returns the same pair; the config inside it was changed in place above.
                        result
                    }
                )
            } else {
                // Other device types read only the pump min/max limit, into pumpLogic.
                hmuCommunicationRepository.getMixerCircuitPumpMinMaxLimit(parameter).map {
                    config.pumpLogic = it
                    result
                }
            }
        }
}
