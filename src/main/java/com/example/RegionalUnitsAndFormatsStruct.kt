/*
 * Maps the UNITS_AND_FORMATS feature to a version number and three enum settings: unit system,
 * date format and time format.
 */
package com.example

@Feature(FeatureId.UNITS_AND_FORMATS)
class RegionalUnitsAndFormatsStruct : BaseStruct() {
    var version: Short by Unsigned8()
    var unitSystem: TemperatureUnit by Enum8(TemperatureUnit.values())
    var dateFormat: DisplaySettings.DateFormat2 by Enum8(DisplaySettings.DateFormat2.values())
    var timeFormat: DisplaySettings.TimeFormat by Enum8(DisplaySettings.TimeFormat.values())
}
