package com.example

import kotlin.reflect.KClass

/**
 * Each standard decides which grid parameters apply. NOTHING is in none of the membership sets
 * below, so it keeps only the parameters whose branch is plainly true.
 */
enum class GridConnectionStandard {
    NOTHING,
    DE_VDE_AR_HYPHENN_4105_COLON_2019,
    IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,
    IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,
    AT_TOR_D_4_COLON_2019,
    CH_VDE_AR_HYPHENN_4105_COLON2_019,
    BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019
    ;

    /**
     * Keeps only the settings that apply under this standard.
     */
    fun filterApplicable(settings: Set<KClass<*>>): Set<KClass<*>> =
            settings.filter { setting ->
                when (setting) {
                    // Branches match by exact KClass equality, so a subclass of a listed parameter
                    // class matches none of them.
                    GridParameter.UpperLimitAverageVoltage::class,
                    GridParameter.ThresholdConditonFrequency::class -> true // always applicable
                    // Applies only under the DE, CH and BE standards. The IT, AT and NOTHING
                    // standards drop it.
                    GridParameter.ThresholdConditonUnderFrequency::class -> this in setOf(DE_VDE_AR_HYPHENN_4105_COLON_2019, CH_VDE_AR_HYPHENN_4105_COLON2_019, BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    GridParameter.PowerGradientAdaptionFrequency::class -> true // always applicable
                    GridParameter.GradientCalculatingActivePowerAdjustmentUnderfrequency::class -> this == DE_VDE_AR_HYPHENN_4105_COLON_2019
                    // Applies under every standard except CH and NOTHING.
                    GridParameter.PowerType::class -> this in setOf(DE_VDE_AR_HYPHENN_4105_COLON_2019, AT_TOR_D_4_COLON_2019, IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO, IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE, BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    // The start and end of the over-voltage reduction always go together. BE, CH
                    // and NOTHING leave out both.
                    GridParameter.StartPowerReductionProducerOverVoltage::class,
                    GridParameter.EndPowerReductionProducerOverVoltage::class -> this in setOf(DE_VDE_AR_HYPHENN_4105_COLON_2019,AT_TOR_D_4_COLON_2019,IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE)
                    GridParameter.TimeFactorTargetReactivePower::class -> true // always applicable
                    // The in and out thresholds are kept as a pair under the same three standards.
                    GridParameter.PowerThresholdReactivePowerIn::class,
                    GridParameter.PowerThresholdReactivePowerOut::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    GridParameter.ActivationDelay::class,
                    GridParameter.ReactivePowerLockIn::class,
                    GridParameter.ReactivePowerLockOut::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE)
                    GridParameter.VoltageThresholdReactivePowerIn::class,
                    GridParameter.VoltageThresholdReactivePowerOut::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE)
                    GridParameter.CosPhiMaximumLimit::class -> this in setOf(BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    GridParameter.DelayFrequency::class,
                    GridParameter.ThresholdUnderFrequencyPowerGradient::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE)
                    GridParameter.ExitDelayFrequency::class,
                    GridParameter.ExitReconditionThresholdFrequency::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO, IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE, BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    GridParameter.BackGradientConditonFrequency::class -> this in setOf(BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    GridParameter.UpperLimitAverageTimeVoltage::class,
                    GridParameter.NominalVoltage::class,
                    GridParameter.LowerLimitVoltage::class,
                    GridParameter.LowerTimeVoltage::class,
                    GridParameter.UpperLimitVoltage::class,
                    GridParameter.UpperTimeVoltage::class,
                    GridParameter.SecondLowerTimeVoltage::class,
                    GridParameter.NominalFrequency::class,
                    GridParameter.FirstLowerLimitFrequency::class,
                    GridParameter.FirstLowerLimitTimeFrequency::class,
                    GridParameter.FirstUpperLimitFrequency::class,
                    GridParameter.FirstUpperLimitTimeFrequency::class -> true // always applicable

                    // Applies under every standard except BE and NOTHING.
                    GridParameter.SecondLowerLimitVoltage::class -> this in setOf(DE_VDE_AR_HYPHENN_4105_COLON_2019,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,AT_TOR_D_4_COLON_2019,CH_VDE_AR_HYPHENN_4105_COLON2_019)
                    GridParameter.FirstUpperLimitSwitchableTimeFrequencyThreshold::class,
                    GridParameter.FirstUpperLimitSwitchableFrequencyThreshold::class,
                    GridParameter.FirstLowerLimitSwitchableTimeFrequencyThreshold::class,
                    GridParameter.FirstLowerLimitSwitchableFrequencyThreshold::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE, IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO)
                    // Applies under every standard except CH and NOTHING. CH keeps only the
                    // absolute DC limit below.
                    GridParameter.DcCurrentOffTime::class,
                    GridParameter.RelativeLimitDcCurrentFeedMaximum::class -> this in setOf(DE_VDE_AR_HYPHENN_4105_COLON_2019,IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,AT_TOR_D_4_COLON_2019,BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)
                    // Applies under every standard except DE and NOTHING. DE therefore uses only
                    // the relative DC limit above.
                    GridParameter.AbsoluteLimitTimeDcCurrentFeed::class,
                    GridParameter.AbsoluteLimitDcCurrentFeed::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,AT_TOR_D_4_COLON_2019,CH_VDE_AR_HYPHENN_4105_COLON2_019,BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)

                    // These reconnection settings apply under every standard, including NOTHING.
                    GridParameter.LowerReconnectionConditonVoltage::class,
                    GridParameter.UpperReconnectionConditonVoltage::class,
                    GridParameter.LowerLimitThresholdConditionPowerGridReconnection::class,
                    GridParameter.UpperLimitThresholdConditionPowerGridReconnection::class,
                    GridParameter.ReconnectionDelayTime::class,
                    GridParameter.ReconnectionPowerGradient::class -> true
                    // Like reconnection, this applies even under NOTHING.
                    GridParameter.StartupGradient::class -> true

                    // Applies under every standard except DE and NOTHING.
                    GridParameter.StandardStartDelayTime::class -> this in setOf(IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE,IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO,AT_TOR_D_4_COLON_2019,CH_VDE_AR_HYPHENN_4105_COLON2_019,BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019)

                    else -> TODO()
                }
            }.toSet()
}
