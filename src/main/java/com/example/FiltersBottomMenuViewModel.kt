/*
 * Keeps the criteria and order the user picks and turns Reset and Apply into one-off effects on a
 * shared flow, which the fragment collects through effects().
 */
package com.example

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The filters menu ([FiltersBottomMenuFragment]): the criteria and order chosen, applied or reset. */
class FiltersBottomMenuViewModel @Inject constructor() : ViewModel() {

    sealed class Intent {
        object Reset : Intent()
        object Apply : Intent()
        data class CriteriaChanged(val criteria: SortingData.Criteria) : Intent()
        data class OrderChanged(val order: SortingData.Order) : Intent()
    }

    sealed class Effect {
        object ResetFilters : Effect()
        data class FilterResult(val data: SortingData) : Effect()
    }

    /**
     * A replay of one hands the last effect to a collector that subscribes after the emit, so a
     * collector that comes back later also sees the previous effect again.
     */
    private val effects = MutableSharedFlow<Effect>(1)
    private var criteria = SortingData.Criteria.NONE
    private var order = SortingData.Order.NONE

    fun effects(): Flow<Effect> = effects

    /**
     * Criteria and order changes only update the fields and emit nothing. Apply packs the current
     * pair, for example NONE and NONE if nothing was picked. Reset emits its effect but leaves
     * both fields unchanged.
     */
    fun dispatch(intent: Intent) {
        when (intent) {
            is Intent.CriteriaChanged -> criteria = intent.criteria
            is Intent.OrderChanged -> order = intent.order
            Intent.Reset -> viewModelScope.launch { effects.emit(Effect.ResetFilters) }
            Intent.Apply -> viewModelScope.launch { effects.emit(Effect.FilterResult(SortingData(criteria, order))) }
        }
    }
}
