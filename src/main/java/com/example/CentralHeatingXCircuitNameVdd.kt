/*
 * Holds one heating circuit's user-given name as a struct field, with the constructor index
 * choosing the circuit. The annotation lists the eight circuit-name features this struct supports.
 */
package com.example

/**
 * The name the user gave heating circuit [index].
 */
@FeatureSupport(
    FeatureId.CENTRAL_HEATING_ONE_CIRCUIT_NAME,
    FeatureId.CENTRAL_HEATING_TWO_CIRCUIT_NAME,
    FeatureId.CENTRAL_HEATING_THREE_CIRCUIT_NAME,
    FeatureId.CENTRAL_HEATING_FOUR_CIRCUIT_NAME,
    FeatureId.CENTRAL_HEATING_FIVE_CIRCUIT_NAME,
    FeatureId.CENTRAL_HEATING_SIX_CIRCUIT_NAME,
    FeatureId.CENTRAL_HEATING_SEVEN_CIRCUIT_NAME,
    FeatureId.CENTRAL_HEATING_EIGHT_CIRCUIT_NAME
)
class CentralHeatingXCircuitNameVdd(index: Int) : BaseStruct(index) {
    var heatingCircuitName: String by UTF8String(20)
}
