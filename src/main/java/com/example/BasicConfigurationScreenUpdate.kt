package com.example

/**
 * The OTX basic configuration screen as shown: language and building type rows, previous and next.
 */
data class BasicConfigurationScreenUpdate(
    val language: ScreenListItem<String>,
    val buildingType: ScreenListItem<String>,
    val previousButton: ButtonItem,
    val nextButton: ButtonItem
)

/**
 * What the user does on the basic configuration screen.
 */
sealed class BasicConfigurationItem {
    object Next : BasicConfigurationItem()
    object Prev : BasicConfigurationItem()
    data class BuildingType(val value: String) : BasicConfigurationItem()
    data class Language(val value: String) : BasicConfigurationItem()
}
