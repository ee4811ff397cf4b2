/*
 * Loads the power grid settings that apply to the current grid connection standard. execute reads
 * the standard through loadSchedules and asks loadForGridCode which setting classes it supports.
 * It then narrows that set with gridCode.filterApplicable and loads the settings of the remaining
 * types through loadGroupsByType. Because of the flatMap, this runs once for each standard the
 * repository emits.
 */
package com.example

import com.example.PowerGridSetting.*
import io.reactivex.Observable
import kotlin.reflect.KClass

class PowerGridSettingsUseCase(
        private val repository: PowerGridRepository,
    ) : PowerGridSettingsPort {

        override fun execute(): Observable<List<PowerGridSetting>> {
            return repository.loadSchedules().flatMap { gridCode ->
                repository
                        .loadGroupsByType(gridCode, gridCode.filterApplicable(loadForGridCode(gridCode)))
            }
        }

        companion object {

            /**
             * Lists the setting types each grid code exposes. The when has no else, so every
             * GridConnectionStandard value must be listed here or compilation fails.
             */
            fun loadForGridCode(gridCode: GridConnectionStandard): Set<KClass<out PowerGridSetting>> {
                return when(gridCode) {
                    // NOTHING and the DE standard both start from an empty set, so no setting
                    // types are offered to the filter for them.
                    GridConnectionStandard.NOTHING -> emptySet()
                    GridConnectionStandard.DE_VDE_AR_HYPHENN_4105_COLON_2019 -> setOf()
                    // Both IT_CEI variants, LOCALE and ESTERNO, share seven types: the four
                    // reconnection voltage and threshold limits, ReconnectionDelayTime,
                    // StartupGradient and StandardStartDelayTime.
                    GridConnectionStandard.IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,
                        GridConnectionStandard.IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO -> setOf(
                            LowerReconnectionConditonVoltage::class,
                            UpperReconnectionConditonVoltage::class,
                            LowerLimitThresholdConditionPowerGridReconnection::class,
                            UpperLimitThresholdConditionPowerGridReconnection::class,
                            ReconnectionDelayTime::class,
                            StartupGradient::class,
                            StandardStartDelayTime::class)
                    // AT_TOR_D_4 offers only five types, the four reconnection limits plus
                    // ReconnectionDelayTime, with no gradients and no start delay.
                    GridConnectionStandard.AT_TOR_D_4_COLON_2019 -> setOf(
                            LowerReconnectionConditonVoltage::class,
                            UpperReconnectionConditonVoltage::class,
                            LowerLimitThresholdConditionPowerGridReconnection::class,
                            UpperLimitThresholdConditionPowerGridReconnection::class,
                            ReconnectionDelayTime::class)
                    // CH lists eight types, the seven IT_CEI ones plus ReconnectionPowerGradient.
                    GridConnectionStandard.CH_VDE_AR_HYPHENN_4105_COLON2_019 -> setOf(
                            LowerReconnectionConditonVoltage::class,
                            UpperReconnectionConditonVoltage::class,
                            LowerLimitThresholdConditionPowerGridReconnection::class,
                            UpperLimitThresholdConditionPowerGridReconnection::class,
                            ReconnectionDelayTime::class,
                            ReconnectionPowerGradient::class,
                            StartupGradient::class,
                            StandardStartDelayTime::class)
                    // BE lists the same eight types as CH, but as a separate set, so changing one
                    // branch does not change the other.
                    GridConnectionStandard.BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019 -> setOf(
                            LowerReconnectionConditonVoltage::class,
                            UpperReconnectionConditonVoltage::class,
                            LowerLimitThresholdConditionPowerGridReconnection::class,
                            UpperLimitThresholdConditionPowerGridReconnection::class,
                            ReconnectionDelayTime::class,
                            ReconnectionPowerGradient::class,
                            StartupGradient::class,
                            StandardStartDelayTime::class)
                }
            }
        }
    }
