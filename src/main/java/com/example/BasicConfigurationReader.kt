package com.example

import io.reactivex.Observable

/**
 * The basic configuration section of a boiler's report: the device's common settings as the basic
 * configuration screen reads them ([loadConfiguration]) with the run's regulation mode and units.
 * The products' own readers read the same values (their product-specific reads are in no file).
 */
object DefaultBasicConfigurationReader {

    fun read(
        hmuCommunicationRepository: HmuCommunicationRepository,
        commissioningSessionRepository: CommissioningSessionRepository,
        regulationMode: RegulationMode?,
        unitsAndFormats: DisplaySettings
    ): Observable<BasicConfiguration> = loadConfiguration(hmuCommunicationRepository, regulationMode, unitsAndFormats)

    fun read(
        hmuCommunicationRepository: HmuCommunicationRepository,
        regulationMode: RegulationMode?,
        unitsAndFormats: DisplaySettings
    ): Observable<BasicConfiguration> = loadConfiguration(hmuCommunicationRepository, regulationMode, unitsAndFormats)

    /** Without the run's units: the device's own. */
    fun read(
        hmuCommunicationRepository: HmuCommunicationRepository,
        regulationMode: RegulationMode?
    ): Observable<BasicConfiguration> = hmuCommunicationRepository.getUnitsAndFormats()
        .flatMap { loadConfiguration(hmuCommunicationRepository, regulationMode, it) }
}

typealias Vitodens050BasicConfigurationReader = DefaultBasicConfigurationReader
typealias Vitodens100BasicConfigurationReader = DefaultBasicConfigurationReader
typealias Vitodens100NABasicConfigurationReader = DefaultBasicConfigurationReader
typealias Vitocrossal200BasicConfigurationReader = DefaultBasicConfigurationReader
