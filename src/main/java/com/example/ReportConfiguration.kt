/*
 * Singleton device configuration that fixes the report settings. It defines three pages starting
 * at page 1, up to five items, buttons as the only display type, default display settings and the
 * list of report sections. Most getters return values created once when the object initializes.
 * getReportItemTypes builds a new EnumSet on every call.
 */
package com.example

import com.example.DeviceConfiguration.ReportItemType
import java.io.Serializable
import java.util.EnumSet

object ReportConfiguration : DeviceConfiguration(), Serializable {

    /**
     * getDisplayTypes returns this same mutable EnumSet on every call, so a caller that modifies
     * the set changes what every later call returns.
     */
    private val SUPPORTED_DISPLAY_TYPES = EnumSet.of(
            DisplayType.WITH_BUTTONS
    )

    private val DISPLAY_CONFIG =
            DisplayConfig(DefaultDisplayMode, DefaultDisplayLayout, DefaultDisplayUnits,
                    DefaultDisplayFormat, DefaultDisplayStyle, DefaultDisplayOptions)

    /**
     * getPageCount returns this value, and DEFAULT_PAGE is 1, so page numbering is assumed to
     * start at 1, not 0.
     */
    private val PAGE_COUNT = 3

    private const val MAX_ITEMS = 5

    private val DEFAULT_PAGE = 1

    override fun getPageCount() = PAGE_COUNT

    override fun getDisplayTypes() = SUPPORTED_DISPLAY_TYPES

    override fun getReportItemTypes(): EnumSet<ReportItemType> {
        // A new set is built on each call, so changing the result does not affect later calls;
        // EnumSet iterates in ReportItemType declaration order, not in the order listed here.
        return EnumSet.of(
                ReportItemType.DEVICE,
                ReportItemType.SERIAL_NUMBER,
                ReportItemType.BASIC_CONFIGURATION,
                ReportItemType.ACTIVE_POWER_SETTINGS,
                ReportItemType.REACTIVE_POWER_SETTINGS,
                ReportItemType.GRID_GUARD,
                ReportItemType.GRID_CONNECTION,
                ReportItemType.SYSTEM_CONFIGURATION,
                ReportItemType.CONNECTIVITY_SETTINGS,
                ReportItemType.PHOTOVOLTAICS,
                ReportItemType.BATTERY,
                ReportItemType.ENERGY_MANAGEMENT_SYSTEM_CONFIGURATION,
                ReportItemType.BACKUP_POWER_SUPPLY,
                ReportItemType.DTC_ERRORS
        )
    }

    override fun getMaxItems() = MAX_ITEMS

    override fun getDefaultPage() = DEFAULT_PAGE

    override fun getDisplayConfig() = DISPLAY_CONFIG
}
