/*
 * Ordered levels from OFF and MANUAL up to SEVEN; comments give each ordinal.
 */
package com.example

enum class StepLevel {
    OFF,  // 0
    MANUAL, // 1
    ONE,  // 2
    TWO,  // 3
    THREE, // 4
    FOUR,  // 5
    FIVE,  // 6
    SIX,   // 7
    SEVEN, // 8
}
