package com.example

/**
 * The kind of a room of the ZigBee room control; INVALID marks a room slot not in use.
 */
enum class RoomType {
    INVALID,
    OTHER_ROOM
}
