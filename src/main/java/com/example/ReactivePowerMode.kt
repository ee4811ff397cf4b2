/*
 * Five reactive power modes, each mapped to a display label through reactivePowerModeTextRes.
 */
package com.example

enum class ReactivePowerMode {
    DISABLE,
    REACTIVEPOWERFIX,
    COSINUSPHIFIX,
    REACTIVEPOWER,
    COSINUSPHI;

    /** The mode's label ([reactivePowerModeTextRes]). */
    fun toModeText() = reactivePowerModeTextRes(this)
}
