package com.example

/**
 * Every parameter has a default, so a no-arg constructor exists; roomType starts as INVALID.
 */
data class RoomOneProperty (
    var roomIdentification: Int = 0,

    var name: String = "",

    var roomSize: Int = 0,

    // one of defined types
    var roomType: RoomType = RoomType.INVALID,

    //lock mode of the room
    var lockMode: LockMode = LockMode.NOT_USED,

    //the type of associated heat up speed to use
    var roomControlAlgorithmType: RoomControlAlgorithmConfig = RoomControlAlgorithmConfig(
        HeatupSpeed.OFF,
        setOf()
    ),

    var supplyChannel: List<SupplyChannel> = listOf(),

    var roomDevices: List<Int> = listOf()
)

typealias RoomProperty = RoomOneProperty
