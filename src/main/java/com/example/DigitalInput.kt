/*
 * Describes one digital input as its function and index. It is serializable through Gson under the
 * JSON keys "t" and "i" and through Java serialization, and equality compares those two fields.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DigitalInput(
    @SerializedName("t") val configuration: DigitalInputFunction,
    @SerializedName("i") val index: Int
) : Serializable {

    /**
     * By default Gson writes and reads these constants by name, so renaming one changes the
     * serialized form.
     */
    enum class DigitalInputFunction {
        NO_FUNCTION,
        FAULT_SIGNAL,
        EXTERNAL_DEMAND_CIRCULATION_PUMP,
        FAULT_SIGNAL_AND_LOCKED,
        EXTERNAL_HEAT_DEMAND,
        EXTERNAL_LOCKED,
        EXTERNAL_THERMOSTAT,
        ROOM_TEMPERATURE_LIMITER,
        CALL_FOR_HEAT,
        SMART_GRID_READY_INPUT_ONE,
        SMART_GRID_READY_INPUT_TWO,
        POWER_SUPPLIER_LOCK,
        EXTERNAL_COOLING_DEMAND,
        PRIORITIZED_DEMAND_DEACTIVATION_OTHER_CIRCUITS,
        LOCK_CIRCUIT_ONE,
        LOCK_CIRCUIT_TWO,
        EXTERNAL_DEMAND_AUTOMATIC
    }

    companion object {

        /**
         * True unless the device is VITODENS_050 or the mode is one of the two listed constant
         * modes. A null regulationMode passes both mode checks, so VITOCAL_250 with null yields
         * true.
         */
        fun isConfigurationSupported(deviceType: DeviceType2, regulationMode: RegulationMode?) =
            deviceType != DeviceType2.VITODENS_050
                && regulationMode != RegulationMode.CONSTANT_CONTROLLED_WITH_EXTERNAL_THERMOSTAT
                && regulationMode != RegulationMode.BASIC_CONSTANT_FLOW_CONTROL
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DigitalInput) return false

        if (configuration != other.configuration) return false
        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        var result = configuration.hashCode()
        // Mixes the same two fields that equals compares; for example, index 2 gives 31 *
        // configuration.hashCode() + 2.
        result = 31 * result + index
        return result
    }

    override fun toString(): String {
        return "GenericDigitalInputConfiguration(configuration=$configuration, index=$index)"
    }
}
