/*
 * Turns a range-item edit into an updated grid-code state and identifies the grid connection
 * screen to the flow controller. reduceState delegates to applyGridCodeSetting. That method picks
 * a branch from the kind of setting the edited item carries. It hands the caller's
 * updateGridCodeSettings a mapper that replaces only the matching setting's property value and
 * returns every other setting as it came. How the settings are stored and swapped belongs to the
 * caller; this class only builds the per-setting transform.
 */
package com.example

class GridConnectionSettingsHandler : FlowStateController {

    /**
     * Returns null when no loaded state exists. It returns the state untouched when the new value
     * equals the item's selected value, and otherwise returns whatever updateGridCodeSettings
     * produces.
     */
    fun applyGridCodeSetting(
        command: GridSettingsViewModel.Command.UpdateRangeItemCommand,
        currentState: PowerGridCodeState.Loaded?,
        updateGridCodeSettings: (
            PowerGridCodeState.Loaded,
            (PowerGridSetting) -> PowerGridSetting
        ) -> PowerGridCodeState.Loaded
    ): PowerGridCodeState.Loaded? {
        var gridSetting = currentState ?: return null
        // Confirming the value that is already selected causes no update, so currentState is
        // returned as is.
        if (command.item.type.selectedValue != command.value) {
            // Each mapper rechecks the type of the setting it receives, because it may be applied
            // to settings other than the edited one; only a match gets the new value. Each
            // branch's conversion must fit its property: Int for the voltages and gradients, Long
            // for the thresholds and delay times.
            when (val setting = command.item.type.powerGridCodeSetting) {
                is PowerGridSetting.LowerReconnectionConditonVoltage ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is PowerGridSetting.LowerReconnectionConditonVoltage) {
                            it.copy(property = it.property.copyWithValue(command.value.toInt()))
                        } else {
                            it
                        }
                    }
                is PowerGridSetting.UpperReconnectionConditonVoltage ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is PowerGridSetting.UpperReconnectionConditonVoltage) {
                            it.copy(property = it.property.copyWithValue(command.value.toInt()))
                        } else {
                            it
                        }
                    }
                is PowerGridSetting.LowerLimitThresholdConditionPowerGridReconnection ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is PowerGridSetting.LowerLimitThresholdConditionPowerGridReconnection) {
                            it.copy(property = it.property.copyWithValue(command.value.toLong()))
                        } else {
                            it
                        }
                    }
                is PowerGridSetting.UpperLimitThresholdConditionPowerGridReconnection ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is PowerGridSetting.UpperLimitThresholdConditionPowerGridReconnection) {
                            it.copy(property = it.property.copyWithValue(command.value.toLong()))
                        } else {
                            it
                        }
                    }
                is PowerGridSetting.ReconnectionDelayTime ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is PowerGridSetting.ReconnectionDelayTime) {
                            it.copy(property = it.property.copyWithValue(command.value.toLong()))
                        } else {
                            it
                        }
                    }
                is PowerGridSetting.ReconnectionPowerGradient ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is PowerGridSetting.ReconnectionPowerGradient) {
                            it.copy(property = it.property.copyWithValue(command.value.toInt()))
                        } else {
                            it
                        }
                    }
                is PowerGridSetting.StartupGradient ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is PowerGridSetting.StartupGradient) {
                            it.copy(property = it.property.copyWithValue(command.value.toInt()))
                        } else {
                            it
                        }
                    }
                is PowerGridSetting.StandardStartDelayTime ->
                    gridSetting = updateGridCodeSettings(gridSetting) {
                        if (it is PowerGridSetting.StandardStartDelayTime) {
                            it.copy(property = it.property.copyWithValue(command.value.toLong()))
                        } else {
                            it
                        }
                    }
                else -> error("not implemented")
            }
        }
        // This is the state from the single update that ran, or the original loaded state when the
        // value was unchanged.
        return gridSetting
    }


    override fun getStateName(): String = "grid_connection_screen"

    override fun resetState() {
        // Resetting only tracks the continue-button analytics event; no grid settings state is
        // cleared here.
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.GridConnectionSettingsContinueButton.track()
    }

    /**
     * Delegates to applyGridCodeSetting, so both entry points give the same result for the same
     * input.
     */
    override fun reduceState(
        command: GridSettingsViewModel.Command.UpdateRangeItemCommand,
        currentState: PowerGridCodeState.Loaded?,
        updateGridCodeSettings: (
            PowerGridCodeState.Loaded,
            (PowerGridSetting) -> PowerGridSetting
        ) -> PowerGridCodeState.Loaded
    ): PowerGridCodeState.Loaded? {
        return applyGridCodeSetting(command, currentState, updateGridCodeSettings)
    }
}
