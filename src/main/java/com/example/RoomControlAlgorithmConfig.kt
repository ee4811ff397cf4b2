/*
 * Mutable pair of optional type and feature set, printed as RoomControlAlgorithmType.
 */
package com.example

data class RoomControlAlgorithmConfig(
    var type: HeatupSpeed?,
    var params: Set<DeviceFeature>?
) {
    override fun toString(): String {
        return "RoomControlAlgorithmType(type=$type, params=$params)"
    }
}
