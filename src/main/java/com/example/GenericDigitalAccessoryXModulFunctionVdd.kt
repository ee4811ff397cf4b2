/*
 * Holds the function chosen for one generic digital accessory module. The single annotation binds
 * the struct to three feature ids, and the index passed in goes straight to BaseStruct.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@FeatureIds(FeatureId.GENERIC_DIGITAL_ACCESSORY_TWO_MODUL_FUNCTION, FeatureId.GENERIC_DIGITAL_ACCESSORY_THREE_MODUL_FUNCTION, FeatureId.GENERIC_DIGITAL_ACCESSORY_FOUR_MODUL_FUNCTION)
internal class GenericDigitalAccessoryXModulFunctionVdd(index: Int) :
    BaseStruct(index) {

    /**
     * Enum8 is given every constant of GenerDigitAccesFunct in declaration order, as values()
     * returns them.
     */
    var function by Enum8(GenerDigitAccesFunct.values())

    /**
     * The order of these constants is the order that function's Enum8 receives, with NOTHING
     * first, so reordering or inserting entries changes that list.
     */
    enum class GenerDigitAccesFunct {
        NOTHING,
        INDIVIDUAL,
        EXTERNAL_PUMP,
        ELECTRICAL_HEATER,
        EXTERNAL_FLOW_SET_POINT,
        EXTERNAL_MODULATION_SET_POINT,
        EXTERNAL_PUMP_SET_POINT,
        EXHAUST_FLAP,
        FAULT_SIGNAL,
        EXTERNAL_LIQUID_GAS_VALVE,
        KITCHEN_HOOD,
        NIVEAU_SWITCH_CENTRAL,
        AIR_HANDLE,
        DHW_CIRCUlATION,
        CONDENSATE_LIFT_PUMP,
        OEM_BURNER,
        EXTERNAL_LIQUID_GAS_VALVE_WITH_FEEDBACK,
        FAULT_SIGNAL_AND_LOCKED,
        EXTERNAL_HEAT_DEMAND,
        EXTERNAL_LOCKED,
        ZONE_CONTROL_SIMPLE;
    }
}
