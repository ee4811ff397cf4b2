/*
 * Describes one settings table, chosen by tableId, as four Double temperature properties and a
 * Short offset duration, each backed by a BaseStruct field delegate. The annotation ties this same
 * layout to the room-temperature setpoint features of mixer circuits one through eight.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@SettingsFeatures(
        FeatureId.MIXER_ONE_CIRCUIT_ROOM_TEMPERATURE_SETPOINT,
        FeatureId.MIXER_TWO_CIRCUIT_ROOM_TEMPERATURE_SETPOINT,
        FeatureId.MIXER_THREE_CIRCUIT_ROOM_TEMPERATURE_SETPOINT,
        FeatureId.MIXER_FOUR_CIRCUIT_ROOM_TEMPERATURE_SETPOINT,
        FeatureId.MIXER_FIVE_CIRCUIT_ROOM_TEMPERATURE_SETPOINT,
        FeatureId.MIXER_SIX_CIRCUIT_ROOM_TEMPERATURE_SETPOINT,
        FeatureId.MIXER_SEVEN_CIRCUIT_ROOM_TEMPERATURE_SETPOINT,
        FeatureId.MIXER_EIGHT_CIRCUIT_ROOM_TEMPERATURE_SETPOINT,
)
class RoomTemperatureSettings(tableId: Int) : BaseStruct(tableId) {

    var comfortTemperature: Double by Signed16Divid10()
    var normalTemperature: Double by Signed16Divid10()
    var reducedTemperature: Double by Signed16Divid10()
    var temperatureOffset: Double by Signed16Divid10()
    var offsetDuration: Short by Unsigned8()
}
