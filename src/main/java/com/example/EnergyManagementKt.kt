/*
 * Assembles an energy-management configuration by zipping five repository streams into one
 * EnergyManagementSystemConfiguration. When the system is both enabled and EEBUS-activated, it
 * then loads sensor data and writes it into that same object before emitting it. The getHmuState
 * variants zip only activated and supported features into a HemsConfiguration. Observables.zip
 * pairs the n-th item of every source, so each result waits for all sources.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

fun getEnergyManagementConfiguration(
    emcuCommunicationRepository: PowerGridRepository
): Observable<EnergyManagementSystemConfiguration> {
    return buildEnergyManagementConfiguration(emcuCommunicationRepository)
}

private fun buildEnergyManagementConfiguration(repository: PowerGridRepository): Observable<EnergyManagementSystemConfiguration> {
    // An error from any of the five sources ends the combined stream with that error, and no
    // configuration is emitted.
    return Observables.zip(
        repository.getActivatedFeatures(),
        repository.getSupportedFeatures(),
        repository.loadOperatingModes(),
        repository.loadZone(),
        repository.loadSystemInfo()
    ) { json, features, modes, zone, systemInfo ->
        EnergyManagementSystemConfiguration(json.features, features.features, modes.applicationType, zone.enabled, systemInfo)
    }
        .flatMap { repository.resolveEmsConfiguration(it) }
}

private fun PowerGridRepository.resolveEmsConfiguration(
    emsConfiguration: EnergyManagementSystemConfiguration
): Observable<EnergyManagementSystemConfiguration> {
    // Both flags must be true before any sensor request is made; otherwise the zipped
    // configuration passes through unchanged.
    return if (emsConfiguration.isEnabled && emsConfiguration.isEebusActivated) {
        (if (emsConfiguration.isHomeEnergyActive) loadSensor() else loadSensorData())
            .map { emsConfiguration.applyUpdate(it) }
    } else {
        Observable.just(emsConfiguration)
    }
}

private fun EnergyManagementSystemConfiguration.applyUpdate(
    updatedSystem: EnergyManagementSystem
): EnergyManagementSystemConfiguration {
    // Mutates the receiver rather than copying it, so the emitted value is the same instance the
    // zip built.
    setNetworkState(updatedSystem)
    return this
}

fun getHmuState(hmuCommunicationRepository: HmuCommunicationRepository): Observable<HemsConfiguration> {
    return hemsConfiguration(
        hmuCommunicationRepository.getActivatedFeatures(),
        hmuCommunicationRepository.getSupportedFeatures()
    )
}

/** [getHmuState] on the run's device (a training run's demo heat pump holds only the device's common values). */
fun getHmuState(device: CommonCommunicationRepository): Observable<HemsConfiguration> =
    hemsConfiguration(device.getActivatedFeatures(), device.getSupportedFeatures())

private fun hemsConfiguration(activated: Observable<SystemCapabilities>, supported: Observable<SystemCapabilities>) =
    Observables.zip(activated, supported) { json, features ->
        HemsConfiguration(supportedFeaturesTelemetryControlUnit = features.features, activatedFeatures = json.features)
    }
