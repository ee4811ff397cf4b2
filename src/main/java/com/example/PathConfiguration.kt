/*
 * Serializable holder for a set of Path values; paths starts as an empty EnumSet and toString
 * prints it.
 */
package com.example

import java.io.Serializable
import java.util.EnumSet

class PathConfiguration () : Serializable {

    enum class Path {
        BATTERY,
        PHOTOVOLTAICS,
        ISLAND_MODE,
        RESERVED_4,
        RESERVED_5,
        RESERVED_6,
        RESERVED_7,
        RESERVED_8
    }

    var paths: Set<Path> = EnumSet.noneOf(Path::class.java)


    override fun toString(): String {
        return "path : $paths"
    }
}
