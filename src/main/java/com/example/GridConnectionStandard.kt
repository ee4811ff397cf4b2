package com.example

import androidx.annotation.StringRes
import com.zenbetor.vizard.presentation.release.R
import kotlin.reflect.KClass

enum class GridConnectionStandard {
    NOTHING,
    DE_VDE_AR_HYPHENN_4105_COLON_2019,
    IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,
    IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,
    AT_TOR_D_4_COLON_2019,
    CH_VDE_AR_HYPHENN_4105_COLON2_019,
    BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019
    ;

    /** The code's name as the grid code screen lists it. */
    @get:StringRes
    val textRes: Int
        get() = when (this) {
            // The when has no else branch, so a new constant does not compile until it gets a
            // label here.
            NOTHING -> R.string.grid_code_none
            DE_VDE_AR_HYPHENN_4105_COLON_2019 -> R.string.grid_code_de_vde_ar_n_4105_2019
            IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE -> R.string.grid_code_it_cei_0_21_2019_locale
            IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO -> R.string.grid_code_it_cei_0_21_2019_esterno
            AT_TOR_D_4_COLON_2019 -> R.string.grid_code_at_tor_d4_2019
            CH_VDE_AR_HYPHENN_4105_COLON2_019 -> R.string.grid_code_ch_vde_ar_n_4105_2019
            BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019 -> R.string.grid_code_be_c10_11_2019
        }

    /**
     * Keeps only the settings that apply under this standard.
     */
    fun filterApplicable(settings: Set<KClass<*>>): Set<KClass<*>> =
            settings.filter { setting ->
                when (setting) {
                    // Classes listed together share one condition, and matching uses KClass
                    // equality, so a subclass of a listed setting does not fall into its parent's
                    // branch.
                    PowerGridSetting.UpperLimitAverageVoltage::class,
                    PowerGridSetting.ThresholdConditonFrequency::class -> true // always applicable
                    // Applies under DE, CH and BE only, so the two Italian codes and AT drop it.
                    PowerGridSetting.ThresholdConditonUnderFrequency::class -> this in setOf(DE_VDE_AR_HYPHENN_4105_COLON_2019, CH_VDE_AR_HYPHENN_4105_COLON2_019, BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    PowerGridSetting.PowerGradientAdaptionFrequency::class -> true // always applicable
                    // This is the only setting limited to DE alone.
                    PowerGridSetting.GradientCalculatingActivePowerAdjustmentUnderfrequency::class -> this == DE_VDE_AR_HYPHENN_4105_COLON_2019
                    // Every standard except CH and NOTHING keeps PowerType.
                    PowerGridSetting.PowerType::class -> this in setOf(DE_VDE_AR_HYPHENN_4105_COLON_2019, AT_TOR_D_4_COLON_2019, IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO, IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE, BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    // The over-voltage reduction pair applies under DE, AT and both Italian codes,
                    // so CH and BE drop it.
                    PowerGridSetting.StartPowerReductionProducerOverVoltage::class,
                    PowerGridSetting.EndPowerReductionProducerOverVoltage::class -> this in setOf(DE_VDE_AR_HYPHENN_4105_COLON_2019,AT_TOR_D_4_COLON_2019,IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE)
                    PowerGridSetting.TimeFactorTargetReactivePower::class -> true // always applicable
                    // The reactive-power thresholds apply under the two Italian codes and BE.
                    PowerGridSetting.PowerThresholdReactivePowerIn::class,
                    PowerGridSetting.PowerThresholdReactivePowerOut::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    PowerGridSetting.ActivationDelay::class,
                    PowerGridSetting.ReactivePowerLockIn::class,
                    PowerGridSetting.ReactivePowerLockOut::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE)
                    PowerGridSetting.VoltageThresholdReactivePowerIn::class,
                    PowerGridSetting.VoltageThresholdReactivePowerOut::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE)
                    // This is a one-element set, so only BE passes.
                    PowerGridSetting.CosPhiMaximumLimit::class -> this in setOf(BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    PowerGridSetting.DelayFrequency::class,
                    PowerGridSetting.ThresholdUnderFrequencyPowerGradient::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE)
                    // The exit pair adds BE to the Italian codes, while DelayFrequency above stays
                    // limited to the Italian codes.
                    PowerGridSetting.ExitDelayFrequency::class,
                    PowerGridSetting.ExitReconditionThresholdFrequency::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO, IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE, BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    PowerGridSetting.BackGradientConditonFrequency::class -> this in setOf(BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    // This block depends on no standard, so even NOTHING keeps these frequency and
                    // voltage limits.
                    PowerGridSetting.UpperLimitAverageTimeVoltage::class,
                    PowerGridSetting.NominalVoltage::class,
                    PowerGridSetting.LowerLimitVoltage::class,
                    PowerGridSetting.LowerTimeVoltage::class,
                    PowerGridSetting.UpperLimitVoltage::class,
                    PowerGridSetting.UpperTimeVoltage::class,
                    PowerGridSetting.SecondLowerTimeVoltage::class,
                    PowerGridSetting.NominalFrequency::class,
                    PowerGridSetting.FirstLowerLimitFrequency::class,
                    PowerGridSetting.FirstLowerLimitTimeFrequency::class,
                    PowerGridSetting.FirstUpperLimitFrequency::class,
                    PowerGridSetting.FirstUpperLimitTimeFrequency::class -> true // always applicable

                    // Applies under every standard except BE and NOTHING, so BE drops it while
                    // keeping the other voltage limits listed above.
                    PowerGridSetting.SecondLowerLimitVoltage::class -> this in setOf(DE_VDE_AR_HYPHENN_4105_COLON_2019,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,AT_TOR_D_4_COLON_2019,CH_VDE_AR_HYPHENN_4105_COLON2_019)
                    PowerGridSetting.FirstUpperLimitSwitchableTimeFrequencyThreshold::class,
                    PowerGridSetting.FirstUpperLimitSwitchableFrequencyThreshold::class,
                    PowerGridSetting.FirstLowerLimitSwitchableTimeFrequencyThreshold::class,
                    PowerGridSetting.FirstLowerLimitSwitchableFrequencyThreshold::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE, IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO)
                    // This DC pair differs from the absolute-limit pair below: this one excludes
                    // CH, and the one below excludes DE.
                    PowerGridSetting.DcCurrentOffTime::class,
                    PowerGridSetting.RelativeLimitDcCurrentFeedMaximum::class -> this in setOf(DE_VDE_AR_HYPHENN_4105_COLON_2019,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,AT_TOR_D_4_COLON_2019,BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    PowerGridSetting.AbsoluteLimitTimeDcCurrentFeed::class,
                    PowerGridSetting.AbsoluteLimitDcCurrentFeed::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,AT_TOR_D_4_COLON_2019,CH_VDE_AR_HYPHENN_4105_COLON2_019,BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)

                    // The reconnection settings, like StartupGradient below, apply under every
                    // constant, NOTHING included.
                    PowerGridSetting.LowerReconnectionConditonVoltage::class,
                    PowerGridSetting.UpperReconnectionConditonVoltage::class,
                    PowerGridSetting.LowerLimitThresholdConditionPowerGridReconnection::class,
                    PowerGridSetting.UpperLimitThresholdConditionPowerGridReconnection::class,
                    PowerGridSetting.ReconnectionDelayTime::class,
                    PowerGridSetting.ReconnectionPowerGradient::class -> true
                    PowerGridSetting.StartupGradient::class -> true

                    // Worked example: filterApplicable of {StandardStartDelayTime, PowerType,
                    // NominalVoltage} on DE gives {PowerType, NominalVoltage}, because DE is the
                    // only real standard missing from this set.
                    PowerGridSetting.StandardStartDelayTime::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,AT_TOR_D_4_COLON_2019,CH_VDE_AR_HYPHENN_4105_COLON2_019,BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)

                    else -> TODO()
                }
            }.toSet()
}
