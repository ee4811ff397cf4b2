package com.example

/**
 * A device function switched off or on; OUT_OF_RANGE stands for a raw value that is neither.
 */
enum class OnOffState { OFF, ON, OUT_OF_RANGE }

/**
 * OUT_OF_RANGE gives -1.
 */
fun OnOffState.toRawValue() = when (this) {
    OnOffState.OFF -> 0
    OnOffState.ON -> 1
    OnOffState.OUT_OF_RANGE -> -1
}

/**
 * Every value other than 0 and 1, including -1, maps to OUT_OF_RANGE.
 */
fun fromRawValue(rawValue: Int) = when (rawValue) {
    1 -> OnOffState.ON
    0 -> OnOffState.OFF
    else -> OnOffState.OUT_OF_RANGE
}
