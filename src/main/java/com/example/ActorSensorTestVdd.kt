package com.example

/**
 * The actor and sensor test switch of the boiler.
 */
@Feature(FeatureId.ACTOR_SENSOR_TEST)
class ActorSensorTestVdd : BaseStruct() {
    var active: Boolean by Bool()
}
