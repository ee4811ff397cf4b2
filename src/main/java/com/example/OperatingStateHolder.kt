/*
 * Mutable holder grouping a system state, an operating mode and a set of state flags, along with
 * the enums their values come from.
 */
package com.example

import java.util.EnumSet

class OperatingStateHolder {
    enum class OperatingMode {
        NOTHING,
        STANDBY,
        ON,
        OPERATE,
        UPDATE,
    }

    enum class SystemState {
        INITIALISATION,
        STANDBY,
        BATTERY_WAKEUP,
        SYNCHRONISATION,
        GRID_FUNCTION,
        ISLAND_FUNCTION,
        POWER_DOWN,
        UPDATE,
        ERROR,
    }

    enum class StateFlag {
        RESERVED1,
        TRIGG_RECAL,
        MAXIM_STATE_OF_ENERG_REACH,
        MINIM_STATE_OF_ENERG_REACH,
        INCRE_CYCLE_ENERG_COUNT,
        DECRE_CYCLE_ENERG_COUNT,
        CYCLE_ENERG_COUNT_INITI,
        CYCLE_ENERG_COUNT_RESET,
        INCRE_STATE_OF_ENERG_COUNT,
        DECRE_STATE_OF_ENERG_COUNT,
        STATE_OF_ENERG_LIMIT_DEACT,
        STATE_OF_ENERG_COUNT_INITI,
        STATE_OF_ENERG_COUNT_RESET,
    }

    /**
     * Both lateinit fields throw UninitializedPropertyAccessException if they are read before
     * being assigned.
     */
    lateinit var current: SystemState
    /**
     * The set reference never changes; flags are added or removed in place, hold no duplicates and
     * iterate in declaration order.
     */
    val stateFlags: EnumSet<StateFlag> = EnumSet.noneOf(StateFlag::class.java)
    lateinit var operatingMode: OperatingMode
}
