package com.example

/** What the smart grid screen shows: nothing (the screen closes) or the values read. */
sealed class SmartGridState {
    object Empty : SmartGridState()

    data class Data(val data: SmartGridData) : SmartGridState()
}
