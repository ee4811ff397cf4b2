package com.example

import io.reactivex.Observable

/**
 * Loads the grid-code settings a screen shows for the grid code the inverter is configured for.
 */
interface PowerGridSettingsPort {
    fun execute(): Observable<List<PowerGridSetting>>
}
