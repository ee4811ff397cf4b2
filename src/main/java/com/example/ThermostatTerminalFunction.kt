/*
 * Selected by index for one of three thermostat terminal features, holding one
 * ThermostatTerminalFunctionType read through Enum8 from the enum's values() order.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Features(
    FeatureId.THERMOSTAT_TERMINAL_ONE_FUNCTION,
    FeatureId.THERMOSTAT_TERMINAL_TWO_FUNCTION,
    FeatureId.THERMOSTAT_TERMINAL_THREE_FUNCTION
)
class ThermostatTerminalFunction(index: Int) : BaseStruct(index) {

    /**
     * Define hydraulic type of thermostat terminal contact.
     */
    var value by Enum8(ThermostatTerminalFunctionType.values())

    enum class ThermostatTerminalFunctionType {

        // UNUSED is first in declaration order.
        UNUSED,

        THERMOSTAT,

        SAFETY_INPUT;
    }
}
