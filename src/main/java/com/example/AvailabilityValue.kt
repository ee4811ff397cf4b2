package com.example

/**
 * Whether the actor and sensor components are available for the test.
 */
@Feature(FeatureId.AVAILABLE_ACTOR_SENSOR_COMPONENTS)
class AvailabilityValue : BaseStruct() {
    var available: Boolean by Bool()
}
