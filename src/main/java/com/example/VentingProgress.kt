/*
 * Holds the state of a filling and venting run and turns it into a step index and a percentage.
 * Only currentPhase and subPhase feed the calculations. When currentPhase is
 * VENTING_ACTIVATED_COMMA, subPhase maps to a completed-step count from 0 to 14, which is divided
 * by a base of 14. fillingActive, pending and ventingActive are plain flags not read here.
 */
package com.example

class VentingProgress {
    enum class VentingPhase {
        STANDBY,
        FILLING,
        VENTING,
        FILLING_VENTING,
        FILLING_IDLE,
        FILLING_HEATING_CIRCUIT_TWO,
        FILLING_DHW,
        FILLING_DEFROST_BUFFER,
        FILLING_HEATING_CIRCUIT_ONE,
        VENTING_IDLE,
        VENTING_ACTIVATED_COMMA,
        VENTING_FINISHED_COMMA,
        VENTING_STEP_ONE,
        VENTING_STEP_TWO,
        VENTING_STEP_THREE,
        VENTING_STEP_FOUR,
        VENTING_STEP_FIVE,
        VENTING_STEP_SIX,
        VENTING_STEP_SEVEN,
        VENTING_STEP_EIGHT,
        VENTING_STEP_NINE,
        VENTING_STEP_TEN,
        VENTING_STEP_ELEVEN,
        VENTING_STEP_TWELVE,
        VENTING_STEP_THIRTEEN,
        VENTING_STEP_FOURTEEN,
        VENTING_PAUSED_DRY_RUN,
        VENTING_PAUSED_LOW_PRESSURE,
        VENTING_RESUME
    }

    public var currentPhase: VentingPhase? = null
    public var fillingActive: Boolean = false
    public var pending: Boolean = false
    public var subPhase: VentingPhase? = null
    public var ventingActive: Boolean = false

    public fun getBaseProgress(): Int {
        // 14 matches the highest index getVentingStepIndex returns, so a finished run reaches
        // exactly 100 percent.
        return if (this.currentPhase == VentingPhase.VENTING_ACTIVATED_COMMA) 14 else 0
    }

    public fun getProgressPercent(): Int {
        // Integer division truncates. VENTING_STEP_FIVE gives 4 * 100 / 14 = 28, and
        // VENTING_FINISHED_COMMA gives 1400 / 14 = 100.
        return (getVentingStepIndex() * 100) / getBaseProgress()
    }

    // Number of completed venting steps while venting is active; step one counts as none done.
    public fun getVentingStepIndex(): Int {
        // Any other current phase, including null, counts as no progress, whatever subPhase holds.
        if (this.currentPhase != VentingPhase.VENTING_ACTIVATED_COMMA) {
            return 0
        }
        // Steps two to fourteen map to one less than their number: the steps already done.
        val ventingPhase = this.subPhase
        if (ventingPhase == VentingPhase.VENTING_STEP_TWO) {
            return 1
        }
        if (ventingPhase == VentingPhase.VENTING_STEP_THREE) {
            return 2
        }
        if (ventingPhase == VentingPhase.VENTING_STEP_FOUR) {
            return 3
        }
        if (ventingPhase == VentingPhase.VENTING_STEP_FIVE) {
            return 4
        }
        if (ventingPhase == VentingPhase.VENTING_STEP_SIX) {
            return 5
        }
        if (ventingPhase == VentingPhase.VENTING_STEP_SEVEN) {
            return 6
        }
        if (ventingPhase == VentingPhase.VENTING_STEP_EIGHT) {
            return 7
        }
        if (ventingPhase == VentingPhase.VENTING_STEP_NINE) {
            return 8
        }
        if (ventingPhase == VentingPhase.VENTING_STEP_TEN) {
            return 9
        }
        if (ventingPhase == VentingPhase.VENTING_STEP_ELEVEN) {
            return 10
        }
        if (ventingPhase == VentingPhase.VENTING_STEP_TWELVE) {
            return 11
        }
        if (ventingPhase == VentingPhase.VENTING_STEP_THIRTEEN) {
            return 12
        }
        if (ventingPhase == VentingPhase.VENTING_STEP_FOURTEEN) {
            return 13
        }
        // FINISHED counts as all fourteen steps. VENTING_STEP_ONE, null and any phase not matched
        // above give 0.
        return if (ventingPhase == VentingPhase.VENTING_FINISHED_COMMA) 14 else 0
    }
}
