package com.example

/**
 * Where the device takes its time from (local, remote or the telemetry control unit).
 */
@Feature(FeatureId.TIME_SETTING_SOURCE)
class TimeSettingSourceVdd : BaseStruct() {
    var source: ConnectionModeHolder.ConnectionMode by Enum8(ConnectionModeHolder.ConnectionMode.values())
}
