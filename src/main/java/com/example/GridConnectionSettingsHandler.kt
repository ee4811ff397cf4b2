package com.example

class GridConnectionSettingsHandler : FlowStateController {

    fun applyGridCodeSetting(
        command: GridSettingsViewModel.Command.UpdateRangeItemCommand,
        currentState: PowerGridCodeState.Loaded?,
        updateGridCodeSettings: (
            PowerGridCodeState.Loaded,
            (GridParameter) -> GridParameter
        ) -> PowerGridCodeState.Loaded
    ): PowerGridCodeState.Loaded? {
        // A null state gives null, and no update runs.
        var gridSetting = currentState ?: return null
        // An unchanged value skips the update and returns the same state.
        if (command.item.config.value != command.value) {
            // Each branch replaces only the parameter of the command's kind. The value becomes Int
            // for voltages and gradients and Long for thresholds and delay times.
            when (val setting = command.item.config.setting) {
                is GridParameter.LowerReconnectionConditonVoltage ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        // Every parameter goes through this lambda. Other kinds are returned
                        // unchanged, so only the matching entry is copied with the new value.
                        if (it is GridParameter.LowerReconnectionConditonVoltage) {
                            it.copy(property = copyWithValue(it.property, command.value.toInt()))
                        } else {
                            it
                        }
                    }
                is GridParameter.UpperReconnectionConditonVoltage ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is GridParameter.UpperReconnectionConditonVoltage) {
                            it.copy(property = copyWithValue(it.property, command.value.toInt()))
                        } else {
                            it
                        }
                    }
                is GridParameter.LowerLimitThresholdConditionPowerGridReconnection ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is GridParameter.LowerLimitThresholdConditionPowerGridReconnection) {
                            it.copy(property = copyWithValue(it.property, command.value.toLong()))
                        } else {
                            it
                        }
                    }
                is GridParameter.UpperLimitThresholdConditionPowerGridReconnection ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is GridParameter.UpperLimitThresholdConditionPowerGridReconnection) {
                            it.copy(property = copyWithValue(it.property, command.value.toLong()))
                        } else {
                            it
                        }
                    }
                is GridParameter.ReconnectionDelayTime ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is GridParameter.ReconnectionDelayTime) {
                            it.copy(property = copyWithValue(it.property, command.value.toLong()))
                        } else {
                            it
                        }
                    }
                is GridParameter.ReconnectionPowerGradient ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is GridParameter.ReconnectionPowerGradient) {
                            it.copy(property = copyWithValue(it.property, command.value.toInt()))
                        } else {
                            it
                        }
                    }
                is GridParameter.StartupGradient ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is GridParameter.StartupGradient) {
                            it.copy(property = copyWithValue(it.property, command.value.toInt()))
                        } else {
                            it
                        }
                    }
                is GridParameter.StandardStartDelayTime ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is GridParameter.StandardStartDelayTime) {
                            it.copy(property = copyWithValue(it.property, command.value.toLong()))
                        } else {
                            it
                        }
                    }
                else -> error("not implemented")
            }
        }
        return gridSetting
    }


    /**
     * Fixed state key used to identify this controller.
     */
    override val stateName: String
        get() = "grid_connection_screen"

    /**
     * Only records the continue-button event; no state is cleared here.
     */
    override fun resetState() {
        CommissioningButtonEvent.GridConnectionSettingsContinueButton.track()
    }

    override fun reduceState(
        command: GridSettingsViewModel.Command.UpdateRangeItemCommand,
        currentState: PowerGridCodeState.Loaded?,
        updateGridCodeSettings: (
            PowerGridCodeState.Loaded,
            (GridParameter) -> GridParameter
        ) -> PowerGridCodeState.Loaded
    ): PowerGridCodeState.Loaded? {
        return applyGridCodeSetting(command, currentState, updateGridCodeSettings)
    }
}
