package com.example

/** Whether the climate sensor's SRC screens are on in the boiler's run (set by [SrcSetupUseCase]). */
object SrcScreens {
    private var on = false

    fun isEnabled() = on

    fun setEnabled(enabled: Boolean) {
        on = enabled
    }
}

/** Whether the climate sensor's commissioning screens are on in the boiler's run (set by [SrcSetupUseCase]). */
object SrcCommissioningScreens {
    private var on = false

    fun isEnabled() = on

    fun setEnabled(enabled: Boolean) {
        on = enabled
    }
}
