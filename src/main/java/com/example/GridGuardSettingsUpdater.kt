/*
 * Turns a command that sets one grid-guard value into a new loaded grid-code state. reduceState
 * hands off to applyCodeSettings, which returns null for a null state and returns the state
 * unchanged when the value already matches. Otherwise it picks a branch by the concrete
 * PowerGridSetting type carried in the command. Each branch gives the caller-supplied
 * updateGridCodeSettings a transform that rewrites only settings of that same type through
 * copyWithValue. The class keeps no fields, and resetState only fires an analytics event.
 */
package com.example

internal class GridGuardSettingsUpdater : FlowStateController {

    /**
     * Returns a fixed identifier string, and nothing inside this class reads it.
     */
    override fun getStateName(): String =
        "grid_guard_settings_screen"

    override fun reduceState(
        command: GridSettingsViewModel.Command.UpdateRangeItemCommand,
        state: PowerGridCodeState.Loaded?,
        updateGridCodeSettings: (
            PowerGridCodeState.Loaded,
            (PowerGridSetting) -> PowerGridSetting
        ) -> PowerGridCodeState.Loaded
    ): PowerGridCodeState.Loaded? {
        // Adds nothing of its own and returns the result of applyCodeSettings as it is, null
        // included.
        return applyCodeSettings(command, state, updateGridCodeSettings)
    }

    /**
     * The caller's updateGridCodeSettings builds the result from the current state and a
     * per-setting transform. This method never builds a Loaded state itself, so that callback
     * decides how the transform is applied across the settings.
     */
    fun applyCodeSettings(
        command: GridSettingsViewModel.Command.UpdateRangeItemCommand,
        state: PowerGridCodeState.Loaded?,
        updateGridCodeSettings: (
            PowerGridCodeState.Loaded,
            (PowerGridSetting) -> PowerGridSetting
        ) -> PowerGridCodeState.Loaded
    ): PowerGridCodeState.Loaded? {
        // A missing state yields null before any type check, so even an unsupported setting type
        // does not throw in this case.
        if (state == null) {
            return null
        }

        // When the item already shows the requested value, this returns the same state instance
        // without calling updateGridCodeSettings. Because this check comes before the type
        // dispatch, an unsupported type with an unchanged value returns the state rather than
        // throwing.
        if (command.item.type.selectedValue == command.value) {
            return state
        }

        // The setting type comes from the command's item, not from the state. In each branch the
        // transform passes any setting of another type through untouched and copies a matching one
        // with the new property value. Types whose names contain Time or Frequency convert the
        // value with toLong(), and the remaining voltage and DC-current limits use toInt(). If
        // value is floating-point these conversions truncate toward zero, so 49.9 becomes 49. Any
        // other subtype reaches the else branch, which throws IllegalStateException, so a new
        // setting type needs its own branch here.
        return when (val currentSetting = command.item.type.powerGridCodeSetting) {
            is PowerGridSetting.UpperLimitAverageVoltage -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.UpperLimitAverageVoltage) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toInt()))
            }

            is PowerGridSetting.UpperLimitAverageTimeVoltage -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.UpperLimitAverageTimeVoltage) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.NominalVoltage -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.NominalVoltage) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toInt()))
            }

            is PowerGridSetting.LowerLimitVoltage -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.LowerLimitVoltage) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toInt()))
            }

            is PowerGridSetting.LowerTimeVoltage -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.LowerTimeVoltage) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.UpperLimitVoltage -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.UpperLimitVoltage) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toInt()))
            }

            is PowerGridSetting.UpperTimeVoltage -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.UpperTimeVoltage) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.SecondLowerLimitVoltage -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.SecondLowerLimitVoltage) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toInt()))
            }

            is PowerGridSetting.SecondLowerTimeVoltage -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.SecondLowerTimeVoltage) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.NominalFrequency -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.NominalFrequency) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.FirstLowerLimitFrequency -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.FirstLowerLimitFrequency) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.FirstLowerLimitTimeFrequency -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.FirstLowerLimitTimeFrequency) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.FirstUpperLimitFrequency -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.FirstUpperLimitFrequency) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.FirstUpperLimitTimeFrequency -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.FirstUpperLimitTimeFrequency) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.FirstLowerLimitSwitchableFrequencyThreshold -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.FirstLowerLimitSwitchableFrequencyThreshold) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.FirstLowerLimitSwitchableTimeFrequencyThreshold -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.FirstLowerLimitSwitchableTimeFrequencyThreshold) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.FirstUpperLimitSwitchableFrequencyThreshold -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.FirstUpperLimitSwitchableFrequencyThreshold) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.FirstUpperLimitSwitchableTimeFrequencyThreshold -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.FirstUpperLimitSwitchableTimeFrequencyThreshold) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.RelativeLimitDcCurrentFeedMaximum -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.RelativeLimitDcCurrentFeedMaximum) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toInt()))
            }

            is PowerGridSetting.DcCurrentOffTime -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.DcCurrentOffTime) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            is PowerGridSetting.AbsoluteLimitDcCurrentFeed -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.AbsoluteLimitDcCurrentFeed) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toInt()))
            }

            is PowerGridSetting.AbsoluteLimitTimeDcCurrentFeed -> updateGridCodeSettings(state) { codeSetting ->
                if (codeSetting !is PowerGridSetting.AbsoluteLimitTimeDcCurrentFeed) codeSetting
                else codeSetting.copy(codeSetting.property.copyWithValue(command.value.toLong()))
            }

            // Setting types without a handler here are not supported
            else -> error("not implemented")
        }
    }

    /**
     * Holds no state to clear. Its only effect is calling track() on the grid-guard
     * continue-button analytics event, once per call.
     */
    override fun resetState() {
        AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.GridGuardSettingsContinueButton.track()
    }
}
