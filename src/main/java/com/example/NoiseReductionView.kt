package com.example

/** The noise reduction settings screen: shows the device's noise reduction mode. */
interface NoiseReductionView {
    fun showMode(mode: LevelConfig.LevelMode)
}
