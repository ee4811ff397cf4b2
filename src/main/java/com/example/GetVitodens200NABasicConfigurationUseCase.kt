package com.example

import io.reactivex.Observable

/** The basic configuration read from the device's values around its regulation mode and units and formats. */
class GetVitodens200NABasicConfigurationUseCase(private val repository: HmuCommunicationRepository) {

    fun execute(regulationMode: RegulationMode?, unitsAndFormats: DisplaySettings): Observable<BasicConfiguration> =
        loadConfiguration(repository, regulationMode, unitsAndFormats)
}
