/*
 * Checks filterApplicable for three grid codes against the same five setting classes, and each
 * assertion gives the exact subset that code keeps.
 */
package com.example

import org.junit.Assert.assertEquals
import org.junit.Test

/** Which grid settings a grid code keeps: the settings screen asks the device only for these. */
class GridConnectionStandardTest {

    /**
     * These five setting classes are offered to every grid code, so each expected set below is a
     * subset of these.
     */
    private val asked = setOf(
        PowerGridSetting.PowerType::class,
        PowerGridSetting.ThresholdConditonUnderFrequency::class,
        PowerGridSetting.AbsoluteLimitDcCurrentFeed::class,
        PowerGridSetting.RelativeLimitDcCurrentFeedMaximum::class,
        PowerGridSetting.StartupGradient::class
    )

    @Test
    fun eachGridCodeKeepsOnlyItsOwnSettings() {
        // The DE 2019 code keeps four of the five and drops only AbsoluteLimitDcCurrentFeed.
        assertEquals(
            setOf(
                PowerGridSetting.PowerType::class,
                PowerGridSetting.ThresholdConditonUnderFrequency::class,
                PowerGridSetting.RelativeLimitDcCurrentFeedMaximum::class,
                PowerGridSetting.StartupGradient::class
            ),
            GridConnectionStandard.DE_VDE_AR_HYPHENN_4105_COLON_2019.filterApplicable(asked)
        )
        // The CH code keeps three: it drops PowerType and RelativeLimitDcCurrentFeedMaximum but
        // keeps AbsoluteLimitDcCurrentFeed.
        assertEquals(
            setOf(
                PowerGridSetting.ThresholdConditonUnderFrequency::class,
                PowerGridSetting.AbsoluteLimitDcCurrentFeed::class,
                PowerGridSetting.StartupGradient::class
            ),
            GridConnectionStandard.CH_VDE_AR_HYPHENN_4105_COLON2_019.filterApplicable(asked)
        )
        // NOTHING keeps only StartupGradient, which is the one class all three codes here keep.
        assertEquals(
            setOf(PowerGridSetting.StartupGradient::class),
            GridConnectionStandard.NOTHING.filterApplicable(asked)
        )
    }
}
