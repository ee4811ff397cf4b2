/*
 * Produces the power grid settings that apply to each grid connection standard the repository
 * emits. For every code from loadSchedules, getActiveSettings picks a fixed set of setting
 * classes. The code's filterApplicable narrows that set, and loadGroupsByType receives the code
 * with the result. The resulting inner streams are merged into one observable of setting lists.
 */
package com.example

import io.reactivex.Observable
import kotlin.reflect.KClass

class PowerGridSettingsProvider(private val repository: PowerGridRepository) {

    /**
     * Each read builds a new chain. flatMap merges inner streams, so when several codes are
     * emitted, their lists can interleave rather than arrive in code order.
     */
    val powerGridSettings: Observable<List<PowerGridSetting>>
        get() {

            return repository.loadSchedules()
                .flatMap { gridCode ->
                    repository.loadGroupsByType(
                        gridCode,
                        gridCode.filterApplicable(getActiveSettings(gridCode))
                    )
                }
        }

    /**
     * The when has no else and is used as an expression, so it must cover every
     * GridConnectionStandard constant; a new constant fails compilation until it gets a branch
     * here.
     */
    private fun getActiveSettings(powerGridCode: GridConnectionStandard): Set<KClass<out PowerGridSetting>> {
        return when (powerGridCode) {
            // NOTHING, and below the AT and CH standards, yield an empty candidate set before
            // filtering.
            GridConnectionStandard.NOTHING -> emptySet()
            GridConnectionStandard.DE_VDE_AR_HYPHENN_4105_COLON_2019 -> setOf(
                PowerGridSetting.ThresholdConditonFrequency::class,
                PowerGridSetting.ThresholdConditonUnderFrequency::class,
                PowerGridSetting.PowerGradientAdaptionFrequency::class,
                PowerGridSetting.GradientCalculatingActivePowerAdjustmentUnderfrequency::class,
                PowerGridSetting.PowerType::class,
                PowerGridSetting.StartPowerReductionProducerOverVoltage::class,
                PowerGridSetting.EndPowerReductionProducerOverVoltage::class
            )

            GridConnectionStandard.AT_TOR_D_4_COLON_2019 -> emptySet()
            GridConnectionStandard.CH_VDE_AR_HYPHENN_4105_COLON2_019 -> emptySet()
            // This is the only standard whose set includes BackGradientConditonFrequency; it lists
            // seven classes in total.
            GridConnectionStandard.BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019 -> setOf(
                PowerGridSetting.ThresholdConditonFrequency::class,
                PowerGridSetting.ThresholdConditonUnderFrequency::class,
                PowerGridSetting.PowerGradientAdaptionFrequency::class,
                PowerGridSetting.PowerType::class,
                PowerGridSetting.ExitDelayFrequency::class,
                PowerGridSetting.ExitReconditionThresholdFrequency::class,
                PowerGridSetting.BackGradientConditonFrequency::class
            )

            // The LOCALE and ESTERNO variants list the same nine classes, so a change to one set
            // usually has to be copied to the other.
            GridConnectionStandard.IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE -> setOf(
                PowerGridSetting.ThresholdConditonFrequency::class,
                PowerGridSetting.PowerGradientAdaptionFrequency::class,
                PowerGridSetting.PowerType::class,
                PowerGridSetting.StartPowerReductionProducerOverVoltage::class,
                PowerGridSetting.EndPowerReductionProducerOverVoltage::class,
                PowerGridSetting.DelayFrequency::class, PowerGridSetting.ThresholdUnderFrequencyPowerGradient::class,
                PowerGridSetting.ExitDelayFrequency::class,
                PowerGridSetting.ExitReconditionThresholdFrequency::class
            )

            GridConnectionStandard.IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO -> setOf(
                PowerGridSetting.ThresholdConditonFrequency::class,
                PowerGridSetting.PowerGradientAdaptionFrequency::class,
                PowerGridSetting.PowerType::class,
                PowerGridSetting.StartPowerReductionProducerOverVoltage::class,
                PowerGridSetting.EndPowerReductionProducerOverVoltage::class,
                PowerGridSetting.DelayFrequency::class, PowerGridSetting.ThresholdUnderFrequencyPowerGradient::class,
                PowerGridSetting.ExitDelayFrequency::class,
                PowerGridSetting.ExitReconditionThresholdFrequency::class
            )
        }
    }
}
