/*
 * Describes one mixer circuit's configuration as a BaseStruct record whose properties are
 * delegated to field codecs: Enum8 for plain enums, Enum8WithMapper for the coded RemoteControl
 * enum, and Signed8 or Signed16 for numbers. The three nested enums supply the constant lists
 * those delegates receive. One class covers the eight mixer feature ids in its annotation, and the
 * constructor's index is passed to BaseStruct.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

/**
 * All eight mixer feature ids bind to this one class; the index given at construction is forwarded
 * to BaseStruct unchanged.
 */
@FeatureBindings(
    FeatureId.MIXER_ONE_CIRCUIT_PROPERTY,
    FeatureId.MIXER_TWO_CIRCUIT_PROPERTY,
    FeatureId.MIXER_THREE_CIRCUIT_PROPERTY,
    FeatureId.MIXER_FOUR_CIRCUIT_PROPERTY,
    FeatureId.MIXER_FIVE_CIRCUIT_PROPERTY,
    FeatureId.MIXER_SIX_CIRCUIT_PROPERTY,
    FeatureId.MIXER_SEVEN_CIRCUIT_PROPERTY,
    FeatureId.MIXER_EIGHT_CIRCUIT_PROPERTY
)
class MixerCircuitProperties(
    index: Int
) : BaseStruct(index) {

    var mixerCircuitType: CentralHeatingMode by Enum8(CentralHeatingMode.values())
    var busType: BusType2 by Enum8(BusType2.values())
    /**
     * Unlike the Enum8 fields, this one also receives NOTHING as an extra argument, and its
     * constants carry explicit codes instead of relying on position.
     */
    var remoteControl: RemoteControl by Enum8WithMapper(RemoteControl.values(), RemoteControl.NOTHING)
    var prior: Byte by Signed8()
    var busAddress: Byte by Signed8()
    /**
     * The only 16-bit field in this record; it is read as a signed Short, so negative offsets are
     * representable.
     */
    var flowTemperatureOffset: Short by Signed16()
    var regulType: CentralHeatingRegulationModeVdd.Mode by Enum8(CentralHeatingRegulationModeVdd.Mode.values())
    var roomTemperatureCorrectFactor: Byte by Signed8()


    /**
     * Enum8 gets this list through values(), which returns the constants in declaration order, so
     * reordering or inserting constants changes the array it is handed.
     */
    enum class CentralHeatingMode {
        /**
         * Normal central heating.
         * */
        NORMAL_CENTRAL_HEATING,

        /**
         * Central heating with floor heating.
         * */
        UNDER_FLOOR_CENTRAL_HEATING,

        /**
         * Swimming pool.
         * */
        SWIMMING_POOL,

        /**
         * Baseboard heating.
         * */
        BASEBOARD,

        /**
         * Radiator heating.
         * */
        RADIATOR,

        /**
         * Radiant underfloor heating.
         * */
        RADIANT_UNDERFLOOR_HEATING,

        /**
         * Snowmelt.
         * */
        SNOWMELT,

        /**
         * Air handler.
         * */
        AIR_HANDLER,

        /**
         * Fan coil.
         * */
        FAN_COIL
    }

    enum class BusType2 {
        OWN_BUS,
        PLUS_BUS,
        CAN_INTERNAL,
        CAN_EXTERNAL,
        INTERNAL_UART,
        ZIGBEE,
        CAN_RAW,
        UNKNOWN,
        MODBUS,
        EEBUS
    }

    /**
     * Codes are not ordinals: NOTHING is 0x00 and the rest run consecutively from 0x30, so
     * REMOTE_CONTROL_FIVE has ordinal 5 but value 0x34.
     */
    enum class RemoteControl(override val value: Int) : Struct.EnumMapper<RemoteControl> {
        NOTHING(0x00),
        REMOTE_CONTROL_ONE(0x30),
        REMOTE_CONTROL_TWO(0x31),
        REMOTE_CONTROL_THREE(0x32),
        REMOTE_CONTROL_FOUR(0x33),
        REMOTE_CONTROL_FIVE(0x34),
        REMOTE_CONTROL_SIX(0x35),
        REMOTE_CONTROL_SEVEN(0x36),
        REMOTE_CONTROL_EIGHT(0x37),
        REMOTE_CONTROL_NINE(0x38)
    }


}
