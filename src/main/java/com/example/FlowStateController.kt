package com.example

/**
 * Interface defining a blueprint of the class controlling the state of the [GridSettingsViewModel].
 */
interface FlowStateController {
    /**
     * Returns a name of the state.
     */
    fun getStateName(): String

    /**
     * Reduces the given [state] against the state changing [command].
     */
    fun reduceState(
        command: GridSettingsViewModel.Command.UpdateRangeItemCommand,
        state: PowerGridCodeState.Loaded?,
        copyState: (
            state: PowerGridCodeState.Loaded,
            payloadTransformer: (PowerGridSetting) -> PowerGridSetting
        ) -> PowerGridCodeState.Loaded,
    ): PowerGridCodeState.Loaded?

    /**
     * Resets a state back to the initial value.
     */
    fun resetState()
}
