package com.example

import androidx.annotation.StringRes

/**
 * One titled block of a printed report: the section of the report it belongs to, its title (a
 * string resource or a text) and its rows (label, value).
 */
sealed class ReportPage(val reportSection: SectionType, val items: List<TextPair>?) {

    class ResItem(reportSection: SectionType, @StringRes val headerRes: Int, items: List<TextPair>?) :
        ReportPage(reportSection, items)

    class StringItem(reportSection: SectionType, val headerText: String, items: List<TextPair>?) :
        ReportPage(reportSection, items)

    /** The sections of the report, each printed in its place. */
    enum class SectionType {
        CHECKLIST,
        BASIC,
        EXTENSIONS,
        ADDITIONAL,
        FUEL_CELL,
        SYSTEM_CONFIGURATION,
        REACTIVE_POWER_SETTINGS,
        ACTIVE_POWER_SETTINGS,
        GRID_GUARD_SETTINGS,
        GRID_CONNECTION_SETTINGS,
        ENERGY_MANAGEMENT_SYSTEM,
        ENERGY_MANAGEMENT_SYSTEM_CONFIGURATION,
        CONNECTIVITY_SETTINGS,
        PV,
        BATTERY_PACKS,
        BACKUP_POWER_SUPPLY,
        INSTALLATION_REGISTRATION,
        SUMMARY,
        SELF_TEST
    }
}
