/*
 * Builds one BasicConfiguration from many reads of the HMU repository. loadConfiguration passes
 * straight to buildCommonSettings, which zips nine repository streams and fills a new
 * configuration in the zipper. It then zips two more streams whose values applyGasAirRatioSensor
 * and applyExhaustPipeLength write into that same object. zip pairs items by position, so each
 * output needs one item from every source. A failure in any source except the feature read fails
 * the whole Observable.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

fun loadConfiguration(
    repository: HmuCommunicationRepository,
    regulationMode: RegulationMode?,
    unitsAndFormats: DisplaySettings
): Observable<BasicConfiguration> {
    return buildCommonSettings(repository, unitsAndFormats, regulationMode)
}

private fun buildCommonSettings(
    repository: HmuCommunicationRepository,
    unitsAndFormats: DisplaySettings,
    regulationMode: RegulationMode?
): Observable<BasicConfiguration> {
    return Observable.zip(
        repository.getLanguage(),
        repository.getSupportedFeatures2().onErrorReturn(::noneOnError),
        repository.getGasType(),
        repository.getObjectDetails(),
        repository.getDeviceTime(),
        repository.getExhaustPipeType(),
        repository.getDate(),
        repository.getUltraLowNitroOxideStatus(),
        repository.getDaylightSavingTimeActive(),
        { value, value1, value2, value3, value4, value5, date, value7, value6 ->
            val systemConfiguration = BasicConfiguration()
            // The optional values are assigned as their value or null; the gas type and the
            // ultra-low NOx state take the model's constants of the same name.
            return@zip systemConfiguration.apply {
                controlType = regulationMode
                settings = unitsAndFormats
                language = value
                features = value1.orNull

                // Lambda parameters follow the source order: value3 is the object details, value4
                // the device time, value5 the exhaust pipe type, date the date, value7 the
                // ultra-low NOx status and value6 the daylight saving flag.
                connectivity = value3
                // find yields null when no FuelType has the gas type's name, so an unmatched gas
                // type leaves fuelType null.
                fuelType = value2.orNull?.let { gas -> FuelType.values().find { it.name == gas.name } }

                cascadeConfig = value5.orNull
                circuit = value4
                module = date

                accessory = value6.orNull
                // Unlike the lookup by find above, valueOf throws IllegalArgumentException when no
                // RangeState has that name, and the thrown exception fails the Observable.
                options = value7.orNull?.let { RangeState.valueOf(it.name) }
            }
        }
    )
        .zipWith(repository.getGasAirRatioSystemWithMassFlowSensor(), BiFunction(::applyGasAirRatioSensor))
        .zipWith(repository.getExhaustPipeLength(), BiFunction(::applyExhaustPipeLength))
}

/**
 * Mutates the configuration that comes out of the zip and returns that same object.
 */
private fun applyGasAirRatioSensor(
    basicConfiguration: BasicConfiguration,
    gasAirRatioSystemWithMassFlowSensor: Optional<Boolean>
): BasicConfiguration {
    // The value is assigned as is, with no default applied.
    val massFlowSensor = gasAirRatioSystemWithMassFlowSensor.orNull
    return basicConfiguration.apply {
        systemWithMassFlowSensor = massFlowSensor
    }
}

private fun applyExhaustPipeLength(
    basicConfiguration: BasicConfiguration,
    exhaustPipeLength: Optional<ExhaustPipe>
): BasicConfiguration {
    return basicConfiguration.apply {
        // An empty Optional leaves extension null.
        extension = exhaustPipeLength.orNull
    }
}

/**
 * The error itself is discarded, so every failure of the feature read maps to the same empty
 * value.
 */
private fun noneOnError(it: Throwable): Optional<HeatingFeatureSettings> = NoneOption
