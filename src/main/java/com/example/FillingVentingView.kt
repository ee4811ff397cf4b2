/*
 * Declares what a filling or venting screen takes from its presenter: which phase text to show
 * (filling, venting, their start, standby, without a sensor, completed), the water pressure in bar
 * or the other unit with a level, a countdown timer, and whether continue is enabled.
 */
package com.example

/** The screen of a filling or venting process ([FillingVentingPresenter]): its texts, pressure and timer. */
interface FillingVentingView : BaseView {
    fun showFilling()
    fun showFillingVitocal250()
    fun showVenting()
    fun showFillingStart()
    fun showVentingStart()
    fun showStandbyScreen()
    fun showVentingWithoutSensor()
    fun showVentingCompleted()
    fun setBarUnit(useBar: Boolean)
    fun showPressureInfo(useBar: Boolean, configuration: WaterPressureConfiguration)
    fun showPressureInfoVitocal(useBar: Boolean, configuration: WaterPressureConfiguration)
    fun updatePressureDisplay(pressure: Double, isFilling: Boolean, level: FillingVentingPresenter.PressureLevel)
    fun clearPressureDisplay()
    fun setContinueEnabled(enabled: Boolean)
    fun setVentingInProgress(inProgress: Boolean)
    fun dismissPressureCalculator()
    fun updateTimer(timer: Timeout, maxMillis: Long)
    fun showRemainingTime(remainingMillis: Long)
    fun hideTimer()
    fun refreshScreen()
}
