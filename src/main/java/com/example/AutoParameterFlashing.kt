/*
 * Maps each spare part's flashing kind to the name string used for its automatic parameter
 * flashing.
 */
package com.example

val SparePartType.flashingName: String
    get() = when (kind()) {
        FlashingType.HMU -> "AutoParameterFlashing"
        FlashingType.BCU -> "AutoParameterFlashing_BCU"
        FlashingType.HBMU -> "AutoParameterFlashing_HBMU"
    }
