package com.example

import io.reactivex.Observable
import kotlin.reflect.KClass

/**
 * The grid code's settings of one screen: of [settings], those that apply under the inverter's
 * grid code, as the inverter holds them.
 */
class GetGridSettingsUseCase(
    private val repository: PowerGridRepository,
    private val settings: Set<KClass<out PowerGridSetting>>
) {
    fun execute(): Observable<List<PowerGridSetting>> =
        repository.loadSchedules()
            .flatMap { gridCode -> repository.loadGroupsByType(gridCode, gridCode.filterApplicable(settings)) }
}
