package com.example

import androidx.annotation.StringRes
import com.zenbetor.vizard.presentation.release.R

/**
 * The function set on an EMEA1 extension's digital input, as the accessory screen offers it and the
 * report keeps it (the device's GENERIC_DIGITAL_ACCESSORY_X_MODUL_FUNCTION values, same order).
 */
enum class Emea1Input {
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
    DHW_CIRCULATION,
    CONDENSATE_LIFT_PUMP,
    OEM_BURNER,
    EXTERNAL_LIQUID_GAS_VALVE_WITH_FEEDBACK,
    FAULT_SIGNAL_AND_LOCKED,
    EXTERNAL_HEAT_DEMAND,
    EXTERNAL_LOCKED,
    ZONE_CONTROL_SIMPLE;

    /** The input's text on the accessory screen and in the report. */
    @StringRes
    fun getStringDescription(): Int = emea1ListItemTextRes(this)

    /** The screen offers NOTHING and each function that has a text of its own. */
    fun isSupported(): Boolean = this == NOTHING || getStringDescription() != R.string.screen_setup_emea1_list_item_no_function

    /** Offered in the order declared here. */
    fun sortPriority(): Int = ordinal
}
