package com.example

import io.reactivex.Observable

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
    // zip emits only once every source has emitted and fails if any source fails, except supported
    // features, whose errors become an empty value.
    return Observable.zip(
        repository.getLanguage(),
        repository.getSupportedFeatures().onErrorReturn(::noneOnError),
        repository.getFuelType(),
        repository.getConnectivity(),
        repository.getCircuit(),
        repository.getCascadeConfig(),
        repository.getDate(),
        repository.getOptions(),
        repository.getAccessory(),
        { value, (value1), value2, (value3), (value4), value5, date, (value7), (value6) ->
            val systemConfiguration = BasicConfiguration()
            // Parameters written in parentheses are destructured to their first component before
            // being assigned.
            return@zip systemConfiguration.apply {
                controlType = regulationMode
                settings = unitsAndFormats
                language = value
                features = value1

                connectivity = value3
                fuelType = value2

                cascadeConfig = value5
                circuit = value4
                module = date

                accessory = value6
                options = value7
            }
        }
    )
        .N1(repository.getGasAirRatioSystemWithMassFlowSensor(), ::applyGasAirRatioSensor)
        .N1(repository.getExhaustPipeLength(), ::applyExhaustPipeLength)
}

private fun applyGasAirRatioSensor(
    basicConfiguration: BasicConfiguration,
    gasAirRatioSystemWithMassFlowSensor: Optional<Boolean>
): BasicConfiguration {
    // The first component is assigned as is, with no default applied.
    val (massFlowSensor) = gasAirRatioSystemWithMassFlowSensor
    return basicConfiguration.apply {
        systemWithMassFlowSensor = massFlowSensor
    }
}

private fun applyExhaustPipeLength(
    basicConfiguration: BasicConfiguration,
    exhaustPipeLength: Optional<ExhaustPipeConfig.Extension>
): BasicConfiguration {
    val (extension) = exhaustPipeLength
    return basicConfiguration.apply {
        exhaustPipe = extension
    }
}

/**
 * Any error, whatever its type, is replaced by EmptyValue so loading continues without features.
 */
private fun noneOnError(it: Throwable): Optional<FeatureSet> = EmptyValue
