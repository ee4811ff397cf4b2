package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function4
import kotlin.math.roundToInt

/**
 * The boiler's hot water settings for the DHW setup screen, with the device's release: the
 * temperature setpoint (within [MIN_TEMPERATURE]..[MAX_TEMPERATURE]) and the display settings; the
 * DHW time program on every device but the Vitodens 050, the circulation time program where the
 * cylinder has a circulation pump, the scald protection on the Vitocal 250 and the legionella
 * protection (activation, start time, weekday) where the device has the hygiene function.
 */
class GetDhwConfigurationUseCase(
    private val deviceType: DeviceType2,
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Pair<DhwConfiguration, DeviceRelease>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Pair<DhwConfiguration, DeviceRelease>> =
        Observable.zip(
            hmuCommunicationRepository.getDevice(),
            hmuCommunicationRepository.getUnitsAndFormats(),
            hmuCommunicationRepository.getDomesticHotWaterTemperatureSetpoint(),
            hmuCommunicationRepository.getHydraulicConfiguration(),
            Function4 { release: DeviceRelease, displaySettings: DisplaySettings, setpoint: DhwTemperatureSetpoint, hydraulic: HydraulicSystemConfig2 ->
                DhwConfiguration(
                    temperature = IntValueHolder(setpoint.temperature.roundToInt()),
                    isTemperatureAvailable = true,
                    minTemperature = MIN_TEMPERATURE,
                    maxTemperature = MAX_TEMPERATURE,
                    displaySettings = displaySettings,
                    hasCirculationPump = hydraulic.hasDhwCylinderWithCirculationPump(deviceType),
                ) to release
            }
        ).flatMap { (configuration, release) ->
            readOptional(configuration, release).andThen(Observable.just(configuration to release))
        }

    private fun readOptional(configuration: DhwConfiguration, release: DeviceRelease): Completable {
        val hygiene = release.hasFeature(DeviceFeature2.HYGIENE_FUNCTION)
        val repository = hmuCommunicationRepository
        return Completable.concat(listOfNotNull(
            repository.takeIf { deviceType != DeviceType2.VITODENS_050 }?.getStoredTimeSchedule()?.doOnNext {
                configuration.dhwTimeProgram = it
                configuration.dhwTimeProgramGrouping = it.groupingType.ordinal
            },
            repository.takeIf { configuration.hasCirculationPump }?.getActiveTimeSchedule()?.doOnNext {
                configuration.circulationTimeProgram = it
                configuration.circulationTimeProgramGrouping = it.groupingType.ordinal
            },
            repository.takeIf { deviceType == DeviceType2.VITOCAL_250 }?.getScaldProtection()?.doOnNext {
                configuration.scaldProtection = it
            },
            repository.takeIf { hygiene }?.getLegionellaProtectionActivation()?.doOnNext {
                configuration.legionellaProtection = DhwConfiguration.LegionellaProtection(it.notificationsEnabled)
                configuration.isActivationAvailable = true
            },
            repository.takeIf { hygiene }?.getDeviceTime()?.doOnNext {
                configuration.legionellaStartTime = it
                configuration.isStartTimeAvailable = true
            },
            repository.takeIf { hygiene }?.getWeekday()?.doOnNext {
                configuration.legionellaWeekday = it
                configuration.isWeekdayAvailable = true
            },
        ).map { it.ignoreElements() })
    }

    companion object {
        /** The DHW temperature setpoint's limits in °C; the device reports none. */
        const val MIN_TEMPERATURE = 10
        const val MAX_TEMPERATURE = 70
    }
}
