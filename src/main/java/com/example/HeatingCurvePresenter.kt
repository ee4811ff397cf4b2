/*
 * Shows a heating curve as flow temperatures at six outdoor temperatures, and lets the user change
 * the curve's lower bound and slope before saving it. loadConfiguration must finish first. It
 * fills the lateinit configuration and then the unit system, and every other public method reads
 * these fields. recalculateCurve reads both, so calling setCurveOffset or setCurveSlope before
 * both are loaded throws UninitializedPropertyAccessException. That happens whenever a curve is
 * present. Each edit writes straight into the loaded configuration's curve, and the curve is then
 * recomputed and pushed to the view.
 */
package com.example

import kotlin.math.roundToInt
import kotlin.math.roundToLong

class HeatingCurvePresenter constructor(
        private val saveMixerXCircuitCentralHeatingCurveUseCase: SaveZoneLimitsUseCase,
        private val getHeatingCircuitConfigurationUseCase: HmuMeasurementsUseCase,
        private val getUnitsAndFormatsUseCase: GetUnitsAndFormatsUseCase) : BasePresenter<PairingView>() {

    companion object {
        /**
         * The order of these values is the order of the points passed to showDevices.
         */
        val outdoorTemperatures = intArrayOf(20, 10, 0, -10, -20, -30)
    }

    private lateinit var heatingCircuitConfiguration: HeatingCircuitConfig
    private lateinit var unitSystem: TemperatureUnit

    /**
     * calculates the flow temperature for an outdoor temperature, limited to 0..100
     */
    fun calculateFlowTemperature(outdoorTemperature: Double, slope: Double, zoneIndex: Int, setpoint: Int): Int {
        // Worked example: outdoor 0, setpoint 20, slope 1.0, zoneIndex 0 gives delta -20. The
        // bracket is 1.4347 - 0.42 + 0.09916 = 1.11386. The result is 20 + 22.28 = 42.28, which is
        // clamped to 0..100 and then rounded to 42.
        val delta = outdoorTemperature - setpoint
        return (setpoint + zoneIndex - slope * delta * (1.4347 + 0.021 * delta + 0.0002479 * delta * delta))
                .coerceIn(0.0, 100.0)
                .roundToInt()
    }

    /**
     * load configuration
     */
    fun loadConfiguration(configurationId: Int) {
        // Units are requested only after the configuration arrives. unitSystem is assigned before
        // recalculateCurve because that method reads it.
        execute(
                useCase = getHeatingCircuitConfigurationUseCase,
                params = configurationId,
                onError = { showError(it) },
                onSuccess = { circuitConfiguration ->
                    heatingCircuitConfiguration = circuitConfiguration
                    applyCircuitCurve(circuitConfiguration.heatingCurve)
                    execute(
                            useCase = getUnitsAndFormatsUseCase,
                            onError = { showError(it) },
                            onSuccess = { unitsAndFormats ->
                                view().showSuccess()
                                setCircuitSetting(setpoint = circuitConfiguration.temperatureSetpoint)
                                unitSystem = unitsAndFormats.unitSystem
                                recalculateCurve()
                            }
                    )
                }
        )
    }

    /**
     * set lower bound of heating curve
     */
    fun setCurveOffset(offset: Double) {
        // toInt truncates toward zero, so 2.7 becomes 2 and -2.7 becomes -2. With no curve nothing
        // is stored, and the recalculation does nothing.
        heatingCircuitConfiguration.heatingCurve?.lowerBound = offset.toInt()
        recalculateCurve()
    }

    /**
     * set slope of heating curve
     */
    fun setCurveSlope(slope: Double) {
        heatingCircuitConfiguration.heatingCurve?.factor = slope
        recalculateCurve()
    }

    /**
     * to set temperature set point of the circuit
     * @param setpoint  set point setting
     */
    private fun setCircuitSetting(setpoint: BaseSetting) {
        heatingCircuitConfiguration.temperatureSetpoint = setpoint
    }

    /**
     * set curve configuration
     */
    private fun applyCircuitCurve(curve: ValueRange?) {
        heatingCircuitConfiguration.heatingCurve = curve
    }

    /**
     * save curve configuration
     */
    fun saveConfiguration() {
        // Nothing is sent when there is no curve. Once the save completes, the view's onPrevious
        // runs.
        heatingCircuitConfiguration.heatingCurve?.let {
            execute(useCase = saveMixerXCircuitCentralHeatingCurveUseCase,
                    params = it,
                    onComplete = view()::onPrevious)
        }
    }

    /**
     * function for general value recalculation
     */
    private fun recalculateCurve() {
        // The rounded slope is written back into the curve before plotting. Each point is clamped
        // to minMaxLimit, which throws if min exceeds max. The second argument tells the view
        // whether the units are imperial.
        heatingCircuitConfiguration.heatingCurve?.let {
            it.factor = roundFlowTemperature(it)
            view().showDevices(outdoorTemperatures.map { ot ->
                unitSystem.convertTo(calculateFlowTemperature(ot.toDouble(),
                        it.factor,
                        it.lowerBound,
                        heatingCircuitConfiguration.temperatureSetpoint.nominal).coerceIn(heatingCircuitConfiguration.minMaxLimit.min..heatingCircuitConfiguration.minMaxLimit.max),
                        TemperatureUnit.METRIC)
            }, unitSystem == TemperatureUnit.IMPERIAL)

        }
    }

    private fun roundFlowTemperature(curve: ValueRange): Double {
        // Rounds to one decimal place, so 1.26 becomes 12.6, then 13, then 1.3. The lower bound
        // and the new slope are also pushed to the view.
        val newSlope = (curve.factor * 10).roundToLong() / 10.0
        view().showStep(curve.lowerBound)
        view().showProgress(newSlope)
        return newSlope
    }


}
