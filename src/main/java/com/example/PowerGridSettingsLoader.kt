/*
 * Loads the power grid settings that apply to the scheduled grid connection standard. For each
 * standard that loadSchedules emits, execute picks a set of setting classes, lets the standard
 * narrow that set with filterApplicable, and asks the repository for the matching groups.
 */
package com.example

import com.example.GridConnectionStandard.*
import com.example.PowerGridSetting.*
import io.reactivex.Observable
import kotlin.reflect.KClass

/**
 * Loads available PowerGrid settings
 */
class PowerGridSettingsLoader internal constructor(private val repository: PowerGridRepository) : PowerGridSettingsPort {


    /**
     * The repository gets the result of filterApplicable, not the raw set chosen below.
     */
    private fun loadSettings(powerGridCode: GridConnectionStandard): Observable<List<PowerGridSetting>> =
        repository.loadGroupsByType(
            powerGridCode,
            powerGridCode.filterApplicable(getGridGuardGridCodeSettings(powerGridCode))
        )

    /**
     * The when has no else branch, so every GridConnectionStandard must be listed here or the code
     * will not compile.
     */
    private fun getGridGuardGridCodeSettings(type: GridConnectionStandard): Set<KClass<*>> {
        return when (type) {
            DE_VDE_AR_HYPHENN_4105_COLON_2019 -> setOf(UpperLimitAverageVoltage::class)
            // Both IT_CEI entries share the same 21-class set: voltage, frequency, switchable
            // threshold and DC current feed limits.
            IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE, IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO -> setOf(
                UpperLimitAverageVoltage::class,
                UpperLimitAverageTimeVoltage::class,
                NominalVoltage::class,
                LowerLimitVoltage::class,
                LowerTimeVoltage::class,
                UpperLimitVoltage::class,
                UpperTimeVoltage::class,
                SecondLowerLimitVoltage::class,
                SecondLowerTimeVoltage::class,
                FirstLowerLimitFrequency::class,
                FirstLowerLimitTimeFrequency::class,
                FirstUpperLimitFrequency::class,
                FirstUpperLimitTimeFrequency::class,
                FirstLowerLimitSwitchableFrequencyThreshold::class,
                FirstLowerLimitSwitchableTimeFrequencyThreshold::class,
                FirstUpperLimitSwitchableFrequencyThreshold::class,
                FirstUpperLimitSwitchableTimeFrequencyThreshold::class,
                RelativeLimitDcCurrentFeedMaximum::class,
                DcCurrentOffTime::class,
                AbsoluteLimitDcCurrentFeed::class,
                AbsoluteLimitTimeDcCurrentFeed::class
            )
            // These standards get no classes, so the repository is queried with an empty set.
            AT_TOR_D_4_COLON_2019, CH_VDE_AR_HYPHENN_4105_COLON2_019 -> emptySet()
            BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019 -> setOf(
                UpperLimitAverageVoltage::class,
                LowerLimitVoltage::class,
                LowerTimeVoltage::class,
                UpperLimitVoltage::class,
                UpperTimeVoltage::class,
                FirstLowerLimitFrequency::class,
                FirstLowerLimitTimeFrequency::class,
                FirstUpperLimitFrequency::class,
                FirstUpperLimitTimeFrequency::class
            )
            // NOTHING is handled like the standards above and also passes an empty set.
            NOTHING -> emptySet()
        }
    }

    /**
     * flatMap keeps every inner stream open, so if loadSchedules emits again, settings for an
     * earlier standard can still arrive mixed in with the newer ones.
     */
    override fun execute(): Observable<List<PowerGridSetting>> =
        repository.loadSchedules()
            .flatMap { loadSettings(it) }
}
