package com.example

import java.io.Serializable

class ParameterSet : Serializable {

    @io4("i")
    var part1: String = ""

    @io4("r1")
    var part2: String = ""

    @io4("y")
    var part3: String = ""

    @io4("p")
    var part4: String = ""

    @io4("r2")
    var part5: String = ""

    @io4("v3")
    var part6: String = ""

    @io4("v4")
    var part7: String = ""

    @io4("v5")
    var part8: String = ""

    /**
     * Joins all eight parts in declaration order with no separator, so empty parts add nothing to
     * the result.
     */
    override fun toString(): String {
        return "$part1$part2$part3$part4$part5$part6$part7$part8"
    }
}
