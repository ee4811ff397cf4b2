package com.example

import kotlin.math.min

class Progress(val value: Int) {

    // Share of the 601 progress steps in percent, capped at 100.
    fun getPercent(): Int {
        // Integer division truncates: 300 gives 30000 / 601 = 49; 601 or more gives 100.
        val progressPercent = (value * 100) / 601
        return min(progressPercent, 100)
    }
}
