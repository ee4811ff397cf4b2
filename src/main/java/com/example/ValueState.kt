/*
 * Models a smart grid value as a sealed hierarchy, so a when over it has to cover every case. Each
 * NumericValue carries a BigDecimal value together with a BigDecimal list called start. Each
 * ChoiceValue carries its current ToggleState and the set of ToggleStates offered. Because these
 * are data classes, two states of the same kind with equal fields compare equal.
 */
package com.example

import java.math.BigDecimal

/** The state of a smart grid value: an offset with the values it may take, or an on/off choice. */
sealed class ValueState {

    sealed class NumericValue : ValueState() {
        abstract val start: List<BigDecimal>
        abstract val value: BigDecimal

        data class DomesticHotWaterOffset(override val start: List<BigDecimal>, override val value: BigDecimal) : NumericValue()
        data class HeatingBufferOffset(override val start: List<BigDecimal>, override val value: BigDecimal) : NumericValue()
        data class RoomCoolingOffset(override val start: List<BigDecimal>, override val value: BigDecimal) : NumericValue()
        data class RoomHeatingOffset(override val start: List<BigDecimal>, override val value: BigDecimal) : NumericValue()
        data class CoolingBufferOffset(override val start: List<BigDecimal>, override val value: BigDecimal) : NumericValue()
    }

    sealed class ChoiceValue : ValueState() {
        abstract val currentOption: ToggleState
        /**
         * A Set, so each option is offered at most once.
         */
        abstract val availableOptions: Set<ToggleState>

        data class Lock(override val currentOption: ToggleState, override val availableOptions: Set<ToggleState>) : ChoiceValue()
        data class IncreaseMaxDemand(override val currentOption: ToggleState, override val availableOptions: Set<ToggleState>) : ChoiceValue()
    }
}
