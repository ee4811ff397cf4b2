package com.example

/**
 * The state of the refrigeration circuit.
 */
@Feature(FeatureId.REFRIGERATION_CIRCUIT_STATUS)
class RefrigerationCircuitStatusVdd : BaseStruct() {
    var status: DeviceState by Enum8(DeviceState.values())
}
