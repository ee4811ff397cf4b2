package com.example

import kotlin.math.roundToInt

// Computed once when the file class is loaded; the result is never read.
private val roundedFactor = 32.81.roundToInt()

fun clampValue(value: Int): Int {
    return clampToRange(value)
}

/**
 * Clamps to the inclusive range -100..3000; for example -150 gives -100 and 3500 gives 3000.
 */
fun clampToRange(value: Int): Int {
    var run = value
    val min = -1.0E2.toInt()
    val max = 3.0E3.toInt()
    if (run < min) {
        run = min
    } else {
        if (run > max) {
            run = max
        }
    }
    return run
}

/**
 * Rounds, then halves go up: 44.6→45→50, 44.4→44→40.
 */
fun roundToTen(d: Double): Int {

    var rounded = (if (d.roundToInt() % 10 >= 5)
        (d.roundToInt() + 9) / 10
    else
        d.roundToInt() / 10) * 10
    return rounded
}
