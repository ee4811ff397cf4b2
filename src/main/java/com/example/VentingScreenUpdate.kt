package com.example

/**
 * The OTX venting screen as shown: headline, venting switch, water pressure, next and previous.
 */
data class VentingScreenUpdate(
    val headline: LabelItem,
    val venting: SwitchItem,
    val waterPressureLabel: LabelItem,
    val waterPressure: LabelItem,
    val nextButton: ButtonItem,
    val previousButton: ButtonItem
) {

    /**
     * What the user does on the venting screen.
     */
    sealed class VentingConfigurationItem {
        object ToggleVentingProcess : VentingConfigurationItem()
        object Next : VentingConfigurationItem()
        object Prev : VentingConfigurationItem()
    }
}
