/*
 * Splits the indexes from ConfigRules.allIndexes around the average for the device type:
 * belowAverage keeps those strictly smaller, atOrAboveAverage those equal or greater.
 */
package com.example

fun belowAverage(rules: ConfigRules?, device: Device, mode: RegulationMode?): List<Int> {
    val indexes = ConfigRules.allIndexes(rules, device, mode)
    return indexes.filter { it < average(device.type, indexes) }
}

fun atOrAboveAverage(rules: ConfigRules?, device: Device, mode: RegulationMode?): List<Int> {
    val indexes = ConfigRules.allIndexes(rules, device, mode)
    return indexes.filter { it >= average(device.type, indexes) }
}
