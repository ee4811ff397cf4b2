package com.example

/**
 * Whether the climate sensors' commissioning (the SRC Lite flow) follows the running commissioning,
 * as the user chose it at its end (set by SaveSrcCommissioningUseCase).
 */
object SrcLiteCommissioningBlock {
    var enabled: Boolean = false

    fun setSrcLiteBlockEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
