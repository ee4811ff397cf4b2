package com.example

/**
 * Sealed, so a when over ViewState lists only Empty and Model. Adding a subtype breaks such whens
 * that have no else.
 */
sealed class ViewState {

    /**
     * View is currently empty.
     */
    object Empty : ViewState()

    /**
     * Holds the loaded power grid settings data
     *
     * @property powerGridCodeSettings       list of power grid settings
     * @property isLocked                    locked state
     * @property gridCode                    current power grid code
     */
    data class Model(
        val powerGridCodeSettings: List<PowerGridSetting>,
        val isLocked: Boolean,
        val gridCode: GridConnectionStandard
    ) : ViewState()
}
