package com.example

/**
 * Lists the steps of a process, starting at NOT_EXECUTED_YET; declaration order fixes each
 * constant's ordinal.
 */
enum class ProcessStep {
    NOT_EXECUTED_YET,
    PREPARATION
    , WATER_FILLING
    , DEAIRING_1
    , DEAIRING_2
    , TEST_RUN3_COMPLETED
    , STARTUP_1
    , STARTUP_2
    , STARTUP_3
    , STARTUP_4
    , STARTUP_5
    , GENERATION_1
    , GENERATION_2
    , STOP
    , TEST_RUN1_COMPLETED
    , STANDBY
    , DEMINERALIZATION
    , INACTIVE
    , BURNER_OPERATION
}
