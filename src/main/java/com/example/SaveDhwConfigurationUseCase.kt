/*
 * Builds one Completable that writes the available hot water settings to the device in a fixed
 * order.
 */
package com.example

import io.reactivex.Completable

/**
 * Writes the hot water settings the device has: the temperature setpoint, the scald protection and
 * the legionella protection's activation, start time and weekday.
 */
class SaveDhwConfigurationUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<DhwConfiguration>(threadExecutor, postExecutionThread) {

    /**
     * Concat subscribes to the writes one after another, so each starts only after the previous
     * one completes, and an error stops the rest. listOfNotNull drops settings that are null or
     * flagged unavailable; if none remain, the result completes at once.
     */
    override fun buildUseCaseObservable(parameter: DhwConfiguration): Completable =
        Completable.concat(listOfNotNull(
            parameter.temperature.takeIf { parameter.isTemperatureAvailable }?.let {
                // The setpoint's value is converted to Double and wrapped in a new
                // DhwTemperatureSetpoint.
                hmuCommunicationRepository.setDomesticHotWaterTemperatureSetpoint(DhwTemperatureSetpoint().apply { temperature = it.value.toDouble() })
            },
            parameter.scaldProtection?.let(hmuCommunicationRepository::setScaldProtection),
            parameter.legionellaProtection?.takeIf { parameter.isActivationAvailable }?.let {
                // The protection's isActive state is sent as the notificationsEnabled flag of a
                // new SettingsFlags.
                hmuCommunicationRepository.setLegionellaProtectionActivation(SettingsFlags().apply { notificationsEnabled = it.isActive })
            },
            parameter.legionellaStartTime?.takeIf { parameter.isStartTimeAvailable }?.let(hmuCommunicationRepository::setDeviceTime),
            parameter.legionellaWeekday?.takeIf { parameter.isWeekdayAvailable }?.let(hmuCommunicationRepository::setWeekday),
        ))
}
