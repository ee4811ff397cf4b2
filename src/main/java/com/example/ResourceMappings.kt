/*
 * Maps domain enums and sealed grid settings to Android string and drawable resource IDs, and a
 * few helpers resolve those IDs into text through a Context. Most functions are a single `when`:
 * those without an else fail to compile when a new constant appears, while those with an else
 * quietly show a default label such as a "nothing" option. Some inputs have no label at all: the
 * NOTHING device type and wiring option, and any unlisted PowerGridSetting subtype, throw
 * UnsupportedException, and the spare-part functions return 0 for NONE, so callers must filter
 * these first. Helpers build on each other: Weekday.textRes feeds weekdayRangeText, deviceNameRes
 * backs cascadeDeviceNameRes, getHeatingCircuitIndexTextRes backs heatingCircuitIndexText, and
 * toDisplayValue turns zero-based indexes into the numbers shown. No state is kept between calls,
 * so call order does not matter.
 */
package com.example

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.example.ElectricalHeaterConfigurationStruct.ElectricalHeaterParam as HeaterFunction
import com.example.DigitalInput.DigitalInputFunction
import com.example.PowerGridSetting.*
import com.example.HydraulicSystemConfig2.CentralHeatingCircuitType
import com.example.HydraulicSystemConfig2.DhwCylinderType
import com.example.DigitalInputType.PlugType
import com.example.ExhaustPipeLength.ExhaustPipeType
import com.example.LevelConfig.LevelMode
import com.example.FeedInLimitationPoint.Activation
import com.example.SystemCapabilities.Feature as LiteFunction
import com.example.InverterConfiguration.ApplicationType
import com.example.TimeSchedule.GroupingType
import com.example.TimeScheduleDay.ScheduleType
import com.example.ElectricalEnergyMatrix.WiringScheme
import com.example.ElectricalEnergyMatrix.WiringScheme.WiringLegend
import com.zenbetor.vizard.presentation.release.R

// ── HydraulicSeparatorType → string ──────────────────────────────────────────

internal fun hydraulicSeparatorTextRes(separator: HydraulicSystemConfig2.HydraulicSeparatorType): Int =
    when (separator) {
        // The when has no else, so it lists every HydraulicSeparatorType, and a new constant stops
        // compilation here until it gets a label. Each layout has a with-sensor and a
        // without-sensor constant, and each of these maps to its own string, so the UI can tell
        // the two apart.
        HydraulicSystemConfig2.HydraulicSeparatorType.ONLY_HEATING ->
            R.string.screen_system_scheme_hydraulic_separator_option_only_heating
        HydraulicSystemConfig2.HydraulicSeparatorType.DHW_CYLINDER_IN_FRONT_OF_SEPARATOR ->
            R.string.screen_system_scheme_hydraulic_separator_option_cylinder_in_front
        HydraulicSystemConfig2.HydraulicSeparatorType.DHW_CYLINDER_BEHIND_OF_SEPARATOR ->
            R.string.screen_system_scheme_hydraulic_separator_option_cylinder_behind
        HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_ONLY_HEATING ->
            R.string.screen_system_scheme_hydraulic_separator_option_buffer_only_heating
        // The BUFFER_ variants reuse the layout wording of their plain counterparts with a buffer_
        // prefix in the resource key; keep that prefix when adding a new buffered layout so the
        // keys stay paired.
        HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_DHW_CYLINDER_IN_FRONT_OF_SEPARATOR ->
            R.string.screen_system_scheme_hydraulic_separator_option_buffer_cylinder_in_front
        HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_DHW_CYLINDER_BEHIND_OF_SEPARATOR ->
            R.string.screen_system_scheme_hydraulic_separator_option_buffer_cylinder_behind
        HydraulicSystemConfig2.HydraulicSeparatorType.NOTHING ->
            R.string.screen_system_scheme_hydraulic_separator_option_nothing
        HydraulicSystemConfig2.HydraulicSeparatorType.ONLY_HEATING_WITH_OUT_SENSOR ->
            R.string.screen_system_scheme_hydraulic_separator_option_only_heating_without_sensor
        // From here on the without-sensor constants sometimes spell out DOMESTIC_HOT_WATER and
        // sometimes use WITH_OUT or WITHOUT, but their resource keys all end in _without_sensor;
        // search by the key, not by the constant name.
        HydraulicSystemConfig2.HydraulicSeparatorType.DOMESTIC_HOT_WATER_CYLINDER_IN_FRONT_OF_SEPARATOR_WITHOUT_SENSOR ->
            R.string.screen_system_scheme_hydraulic_separator_option_cylinder_in_front_without_sensor
        HydraulicSystemConfig2.HydraulicSeparatorType.DOMESTIC_HOT_WATER_CYLINDER_BEHIND_OF_SEPARATOR_WITH_OUT_SENSOR ->
            R.string.screen_system_scheme_hydraulic_separator_option_cylinder_behind_without_sensor
        HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_ONLY_HEATING_WITHOUT_SENSOR ->
            R.string.screen_system_scheme_hydraulic_separator_option_buffer_only_heating_without_sensor
        HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_DOMESTIC_HOT_WATER_CYLINDER_IN_FRONT_OF_SEPARATOR_WITHOUT_SENSOR ->
            R.string.screen_system_scheme_hydraulic_separator_option_buffer_cylinder_in_front_without_sensor
        HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_DOMESTIC_HOT_WATER_CYLINDER_BEHIND_SEPARATOR_WITHOUT_SENSOR ->
            R.string.screen_system_scheme_hydraulic_separator_option_buffer_cylinder_behind_without_sensor
    }

// ── SolarCircuitType → string ─────────────────────────────────────────────────

internal fun solarOptionTextRes(solar: HydraulicSystemConfig2.SolarCircuitType): Int =
    when (solar) {
        // NOTHING and ALTERNATING_CHARGE share the no-support label, so the shown text cannot tell
        // these two apart; code that needs the difference must read the enum value, not the
        // string.
        HydraulicSystemConfig2.SolarCircuitType.NOTHING,
        HydraulicSystemConfig2.SolarCircuitType.ALTERNATING_CHARGE ->
            R.string.screen_system_scheme_solar_option_no_support
        // Solar heating of hot water only is labelled "basic", while the two variants that also
        // heat the central circuit name a secondary controller.
        HydraulicSystemConfig2.SolarCircuitType.SOLAR_DHW ->
            R.string.screen_system_scheme_solar_option_basic
        // Heating-only and heating-plus-DHW both use the secondary_controller stem; only the
        // _heating suffix keeps the heating-only label distinct from the combined one.
        HydraulicSystemConfig2.SolarCircuitType.SOLAR_CENTRAL_HEATING ->
            R.string.screen_system_scheme_solar_option_secondary_controller_heating
        HydraulicSystemConfig2.SolarCircuitType.SOLAR_CENTRAL_HEATING_AND_DHW ->
            R.string.screen_system_scheme_solar_option_secondary_controller
        // The when has no else, so a new SolarCircuitType fails to compile here until it is
        // mapped.
        HydraulicSystemConfig2.SolarCircuitType.SOLAR_THERMOSTATIC_FUNCTION ->
            R.string.screen_system_scheme_solar_option_thermostatic_function
    }

// ── RunStatus → string ────────────────────────────────────────────────────────

internal fun selfTestStatusTextRes(status: RunStatus): Int = when (status) {
    // One label per RunStatus with no else branch, so adding a status is a compile error here
    // until it is mapped.
    RunStatus.STATUS_NOT_APPLICABLE -> R.string.self_test_status_not_applicable
    RunStatus.STATUS_RUNNING        -> R.string.self_test_status_running
    RunStatus.STATUS_SUCCESS        -> R.string.self_test_status_success
    RunStatus.STATUS_FAILED         -> R.string.self_test_status_failed
    // The constant and its resource key both use the spelling NEVER_RUNNED; keep the two in step
    // if either is renamed.
    RunStatus.STATUS_NEVER_RUNNED   -> R.string.self_test_status_never_runned
    RunStatus.STATUS_NOT_STARTED    -> R.string.self_test_status_not_started
    // OTHER gets a label of its own instead of sharing the not-applicable or not-started text.
    RunStatus.OTHER                 -> R.string.self_test_status_other
}

// ── HeatingMode → string ──────────────────────────────────────────────────────

internal fun mixerCircuitTextRes(hc: HeatingConfig.HeatingMode): Int =
    when (hc) {
        // Only three heating modes have labels; every other HeatingMode, including any constant
        // added later, reaches the else and shows the shared hc_option_nothing label, so a new
        // mode compiles without text of its own.
        HeatingConfig.HeatingMode.NORMAL_CENTRAL_HEATING ->
            R.string.screen_system_scheme_mixer_circuit_normal_central_heating
        HeatingConfig.HeatingMode.UNDER_FLOOR_CENTRAL_HEATING ->
            R.string.screen_system_scheme_mixer_circuit_under_floor_central_heating
        // FAN_COIL uses the same mixer_circuit key stem as the two heating modes above.
        HeatingConfig.HeatingMode.FAN_COIL ->
            R.string.screen_system_scheme_mixer_circuit_fan_coil
        else -> R.string.screen_system_scheme_hc_option_nothing
    }

// ── PowerGridSetting → string ────────────────────────────────────────────────────

@StringRes
internal fun gridParameterTextRes(parameter: PowerGridSetting): Int = when (parameter) {
    is ThresholdConditonFrequency -> R.string.screen_active_power_settings_threshold_condition_frequency
    is ThresholdConditonUnderFrequency -> R.string.screen_active_power_settings_threshold_condition_under_frequency
    is PowerGradientAdaptionFrequency -> R.string.screen_active_power_settings_power_gradient_adaption_frequency
    is GradientCalculatingActivePowerAdjustmentUnderfrequency -> R.string.screen_active_power_settings_gradient_calculating_active_power_adjustment_under_frequency
    is PowerType -> R.string.screen_active_power_settings_power_type
    is StartPowerReductionProducerOverVoltage -> R.string.screen_active_power_settings_start_power_reduction_producer_over_voltage
    is EndPowerReductionProducerOverVoltage -> R.string.screen_active_power_settings_end_power_reduction_producer_over_voltage
    is DelayFrequency -> R.string.screen_active_power_settings_delay_frequency
    is ThresholdUnderFrequencyPowerGradient -> R.string.screen_active_power_settings_threshold_under_frequency_power_gradient
    is ExitDelayFrequency -> R.string.screen_active_power_settings_exit_delay_frequency
    is ExitReconditionThresholdFrequency -> R.string.screen_active_power_settings_exit_recondition_threshold_frequency
    is BackGradientConditonFrequency -> R.string.screen_active_power_settings_back_gradient_conditon_frequency

    is TimeFactorTargetReactivePower -> R.string.screen_reactive_power_settings_excitation_time_constant
    is PowerThresholdReactivePowerIn -> R.string.screen_reactive_power_settings_power_threshold_reactive_power_in
    is PowerThresholdReactivePowerOut -> R.string.screen_reactive_power_settings_power_threshold_reactive_power_out
    is ActivationDelay -> R.string.screen_reactive_power_settings_activation_delay
    is ReactivePowerLockIn -> R.string.screen_reactive_power_settings_reactive_power_lock_in
    is ReactivePowerLockOut -> R.string.screen_reactive_power_settings_reactive_power_lock_out
    is VoltageThresholdReactivePowerIn -> R.string.screen_reactive_power_settings_voltage_threshold_reactive_power_in
    is VoltageThresholdReactivePowerOut -> R.string.screen_reactive_power_settings_voltage_threshold_reactive_power_out
    is CosPhiMaximumLimit -> R.string.screen_reactive_power_settings_cos_phi_maximum_limit
    is QMaxSMax -> R.string.screen_reactive_power_settings_q_max_s_max

    is UpperLimitAverageVoltage -> R.string.screen_grid_guard_settings_upper_average_voltage_limit
    is UpperLimitAverageTimeVoltage -> R.string.screen_grid_guard_settings_upper_limit_average_time_voltage
    is NominalVoltage -> R.string.screen_grid_guard_settings_nominal_voltage
    is LowerLimitVoltage -> R.string.screen_grid_guard_settings_lower_limit_voltage
    is LowerTimeVoltage -> R.string.screen_grid_guard_settings_lower_time_voltage
    is UpperLimitVoltage -> R.string.screen_grid_guard_settings_upper_limit_voltage
    is UpperTimeVoltage -> R.string.screen_grid_guard_settings_upper_time_voltage
    is SecondLowerLimitVoltage -> R.string.screen_grid_guard_settings_second_lower_limit_voltage
    is SecondLowerTimeVoltage -> R.string.screen_grid_guard_settings_second_lower_time_voltage
    is NominalFrequency -> R.string.screen_grid_guard_settings_nominal_frequency
    is FirstLowerLimitFrequency -> R.string.screen_grid_guard_settings_first_lower_limit_frequency
    is FirstLowerLimitTimeFrequency -> R.string.screen_grid_guard_settings_first_lower_limit_time_frequency
    is FirstUpperLimitFrequency -> R.string.screen_grid_guard_settings_first_upper_limit_frequency
    is FirstUpperLimitTimeFrequency -> R.string.screen_grid_guard_settings_first_upper_limit_time_frequency
    is FirstLowerLimitSwitchableFrequencyThreshold -> R.string.screen_grid_guard_settings_first_lower_limit_switchable_frequency_threshold
    is FirstLowerLimitSwitchableTimeFrequencyThreshold -> R.string.screen_grid_guard_settings_first_lower_limit_switchable_time_frequency_threshold
    is FirstUpperLimitSwitchableFrequencyThreshold -> R.string.screen_grid_guard_settings_first_upper_limit_switchable_frequency_threshold
    is FirstUpperLimitSwitchableTimeFrequencyThreshold -> R.string.screen_grid_guard_settings_first_upper_limit_switchablet_time_frequency_threshold
    is RelativeLimitDcCurrentFeedMaximum -> R.string.screen_grid_guard_settings_relative_limit_dc_current_feed_maximum
    is DcCurrentOffTime -> R.string.screen_grid_guard_settings_dc_current_off_time
    is AbsoluteLimitDcCurrentFeed -> R.string.screen_grid_guard_settings_absolute_limit_dc_current_feed
    is AbsoluteLimitTimeDcCurrentFeed -> R.string.screen_grid_guard_settings_absolute_limit_time_dc_current_feed
    is LowerReconnectionConditonVoltage -> R.string.grid_connection_settings_lower_reconnection_conditon_voltage
    is UpperReconnectionConditonVoltage -> R.string.grid_connection_settings_upper_reconnection_conditon_voltage
    is LowerLimitThresholdConditionPowerGridReconnection -> R.string.grid_connection_settings_lower_limit_threshold_condition_power_grid_reconnection
    is UpperLimitThresholdConditionPowerGridReconnection -> R.string.grid_connection_settings_upper_limit_threshold_condition_power_grid_reconnection
    is ReconnectionDelayTime -> R.string.grid_connection_settings_reconnection_delay_time
    is ReconnectionPowerGradient -> R.string.grid_connection_settings_reconnection_power_gradient
    is StartupGradient -> R.string.grid_connection_settings_startup_gradient
    is StandardStartDelayTime -> R.string.grid_connection_settings_standard_start_delay_time

    else -> throw UnsupportedException()
}

// ── RegulationMode → string ───────────────────────────────────────────────────

internal fun regulationModeTextRes(mode: RegulationMode): Int =
    when (mode) {
        // Ten modes have labels; any other RegulationMode reaches the else and shows
        // report_common_nothing_set, so a new mode compiles without a label of its own.
        // applicationTypeTextRes uses the same fallback.
        RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED ->
            R.string.screen_basic_configuration_regulation_mode_outside_sensor_controlled
        RegulationMode.CONSTANT_CONTROLLED ->
            R.string.screen_basic_configuration_regulation_mode_constant_controlled
        RegulationMode.ROOM_CONTROLLED ->
            R.string.screen_basic_configuration_regulation_mode_room_controlled
        // The combined weather-and-room mode has its own label, not a join of the outside-sensor
        // and room-controlled labels.
        RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_AND_ROOM_CORRECTION_CONTROLLED ->
            R.string.screen_basic_configuration_regulation_mode_weather_by_outside_sensor_and_room_correction_controlled
        // The constant names an external thermostat on top of constant control, but the resource
        // key keeps only external_thermostat.
        RegulationMode.CONSTANT_CONTROLLED_WITH_EXTERNAL_THERMOSTAT ->
            R.string.screen_basic_configuration_regulation_mode_external_thermostat
        RegulationMode.BASIC_CONSTANT_FLOW_CONTROL ->
            R.string.screen_basic_configuration_regulation_mode_basic_constant_flow_control
        RegulationMode.CONSTANT_FLOW_CONTROL_OPEN_THERM ->
            R.string.screen_basic_configuration_regulation_mode_constant_flow_control_open_therm
        // The three DELTA_TEMPERATURE_ROOM modes share the delta_temperature_room key stem;
        // deltaTemperatureOptionRes and liteFunctionTextRes use separate src_lite resources for
        // their delta-temperature values.
        RegulationMode.DELTA_TEMPERATURE_ROOM_MODULATION ->
            R.string.screen_basic_configuration_regulation_mode_delta_temperature_room_modulation
        RegulationMode.DELTA_TEMPERATURE_ROOM_ON_OFF ->
            R.string.screen_basic_configuration_regulation_mode_delta_temperature_room_on_off
        RegulationMode.DELTA_TEMPERATURE_ROOM_WITH_WEATHER_FORECAST ->
            R.string.screen_basic_configuration_regulation_mode_delta_temperature_room_with_weather_forecast
        else -> R.string.report_common_nothing_set
    }

// ── SmartGridMode → string ────────────────────────────────────────────────────

internal fun smartGridTextRes(smartGridMode: SmartGridMode): Int =
    when (smartGridMode) {
        // Exhaustive over the three SmartGridMode values, so a new mode must be mapped before this
        // compiles.
        SmartGridMode.NO_FUNCTION -> R.string.screen_system_scheme_smart_grid_no_function
        SmartGridMode.GRID_LOCK -> R.string.screen_system_scheme_smart_grid_grid_lock
        SmartGridMode.SMART_GRID_READY -> R.string.screen_system_scheme_smart_grid_smart_grid_ready
    }

// ── SrcLiteConfiguration.LiteFunction → string ───────────────────────────────

internal fun liteFunctionTextRes(feature: LiteFunction): Int =
    when (feature) {
        // LiteFunction is an import alias for SystemCapabilities.Feature, the same type
        // energyManagementTextRes takes. Only the two delta-temperature features get labels here;
        // every other feature, the energy-management ones included, shows the EMEA1 no-function
        // label.
        LiteFunction.DELTA_TEMPERATURE_ROOM_MODULATION -> R.string.src_lite_function_selection_option_room_modulation
        // deltaTemperatureOptionRes returns these same two resources for DeltaTemperatureFeature,
        // so both paths show identical wording.
        LiteFunction.DELTA_TEMPERATURE_ROOM_ON_OFF -> R.string.src_lite_function_selection_option_room_on_off
        else -> R.string.screen_setup_emea1_list_item_no_function
    }

// ── SystemCapabilities.Feature (energy management) → string ─────────────────

internal fun energyManagementTextRes(type: SystemCapabilities.Feature): Int =
    when (type) {
        // Same Feature type as liteFunctionTextRes, but the opposite subset: the two
        // energy-management features get labels and the delta-temperature features fall to the
        // no-function label. energyManagementOptionRes reaches these same two strings from
        // HemsDevice.ItemType.
        SystemCapabilities.Feature.EEBUS ->
            R.string.screen_energy_management_option_external_ems
        SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM ->
            R.string.screen_energy_management_option_hems
        else -> R.string.screen_setup_emea1_list_item_no_function
    }

// ── ThermostatSetting → string ───────────────────────────────────────────────────────

internal fun hzOptionTextRes(
    type: ThermostatSetting,
    safetyInputIndex: Int,
    deviceType: DeviceType2,
): Int {
    // Resolution goes in two steps: type picks the family, and safetyInputIndex and deviceType
    // matter only for SAFETY_INPUT; UNUSED and THERMOSTAT ignore both, and any other
    // ThermostatSetting shows the nothing label.
    return when (type) {
        ThermostatSetting.UNUSED -> R.string.screen_system_scheme_hz_option_unused
        ThermostatSetting.THERMOSTAT -> R.string.screen_system_scheme_hz_option_thermostat
        // safetyInputIndex is zero-based and only 0 to 2 have labels. For example, index 1 on a
        // North American device gives safety_equipment_2 and on any other device safety_input_2,
        // while index 3 or -1 gives the nothing label.
        ThermostatSetting.SAFETY_INPUT -> when (safetyInputIndex) {
            // hasSafetyEquipment is checked again in each branch rather than once before the inner
            // when; changing which devices count only needs the helper at the end of the file.
            0 -> if (deviceType.hasSafetyEquipment()) R.string.screen_system_scheme_hz_option_safety_equipment_1
                 else R.string.screen_system_scheme_hz_option_safety_input_1
            1 -> if (deviceType.hasSafetyEquipment()) R.string.screen_system_scheme_hz_option_safety_equipment_2
                 else R.string.screen_system_scheme_hz_option_safety_input_2
            2 -> if (deviceType.hasSafetyEquipment()) R.string.screen_system_scheme_hz_option_safety_equipment_3
                 else R.string.screen_system_scheme_hz_option_safety_input_3
            else -> R.string.screen_system_scheme_hc_option_nothing
        }
        else -> R.string.screen_system_scheme_hc_option_nothing
    }
}

// ── ExcitationType → string ───────────────────────────────────────────────────

internal fun excitationTextRes(type: ExcitationType): Int =
    when (type) {
        // Both excitation directions are listed with no else, so a new ExcitationType must be
        // mapped before this compiles.
        ExcitationType.OVEREXITATION -> R.string.screen_reactive_power_settings_excitation_overexcitation
        ExcitationType.UNDEREXITATION -> R.string.screen_reactive_power_settings_excitation_underexcitation
    }

// ── ElectricalWiringOption → string ──────────────────────────────────────────

@StringRes
internal fun electricalWiringTitleRes(electricalWiring: ElectricalWiringOption) =
    when(electricalWiring) {
        // NOTHING has no scheme title and throws, so callers must pass only an option that has
        // been chosen. The return type is inferred as Int from the branches, and @StringRes
        // applies to that result.
        ElectricalWiringOption.NOTHING -> throw UnsupportedException()
        // A2 and C1 to C3 map to keys ending in _scheme_title, separate from the plain option
        // labels that electricalWiringOptionRes returns for them.
        ElectricalWiringOption.A2 -> R.string.screen_ask_for_electrical_wiring_option_mk_a2_scheme_title
        ElectricalWiringOption.C1 -> R.string.screen_ask_for_electrical_wiring_option_mk_c1_scheme_title
        ElectricalWiringOption.C2 -> R.string.screen_ask_for_electrical_wiring_option_mk_c2_scheme_title
        ElectricalWiringOption.C3 -> R.string.screen_ask_for_electrical_wiring_option_mk_c3_scheme_title
        // Z1 and Z3 have no _scheme_title key and return the same plain option resources as
        // electricalWiringOptionRes, so title and option text match for these two.
        ElectricalWiringOption.Z1 -> R.string.screen_ask_for_electrical_wiring_option_mk_z1
        ElectricalWiringOption.Z3 -> R.string.screen_ask_for_electrical_wiring_option_mk_z3
    }

// ── TimeSchedule.GroupingType → string ────────────────────────────────────────

@StringRes
internal fun weekdayGroupingTextRes(groupingType: TimeSchedule.GroupingType): Int =
    when (groupingType) {
        // Keys are numbered type_1 to type_3 in the order of the branches below; the when is
        // exhaustive, so a new GroupingType must be added here.
        GroupingType.ALL_SEPARATE -> R.string.screen_setup_time_schedule_weekdays_type_1
        GroupingType.WEEK_GROUPED -> R.string.screen_setup_time_schedule_weekdays_type_2
        GroupingType.MON_SUN -> R.string.screen_setup_time_schedule_weekdays_type_3
    }

/**
 * MONDAY has no branch of its own: it and any Weekday not listed reach the else and read as
 * Monday, so a new constant shows Monday until it is mapped. DAILY is a Weekday value as well and
 * gets its own label.
 */
@get:StringRes
internal val Weekday.textRes: Int
    get() = when (this) {
        Weekday.TUESDAY -> R.string.common_tuesday
        Weekday.WEDNESDAY -> R.string.common_wednesday
        Weekday.THURSDAY -> R.string.common_thursday
        Weekday.FRIDAY -> R.string.common_friday
        Weekday.SATURDAY -> R.string.common_saturday
        Weekday.SUNDAY -> R.string.common_sunday
        // weekdayRangeText calls this getter for both ends of a range, so a DAILY endpoint prints
        // the daily label inside a range.
        Weekday.DAILY -> R.string.common_daily
        else -> R.string.common_monday
    }

// ── SparePart → string ────────────────────────────────────────────────────────

@StringRes
internal fun sparePartTitleRes(sparePart: SparePart): Int =
    when (sparePart) {
        // NONE returns 0, which is not a valid resource ID, and Context.getString(0) throws
        // Resources.NotFoundException, so callers must check for 0 or filter NONE out before
        // resolving.
        SparePart.NONE -> 0
        // Each part maps to a key built from the constant name with a _title suffix;
        // sparePartDescriptionRes uses the same stem with _description, so a new part needs both
        // resources.
        SparePart.HBMU_VITODENS050 -> R.string.screen_spare_parts_replacement_hbmuForVitodens050_title
        SparePart.HBMU_VITODENS100 -> R.string.screen_spare_parts_replacement_hbmuForVitodens100_title
        SparePart.HMU_VITODENS200 -> R.string.screen_spare_parts_replacement_hmuForVitodens200_title
        SparePart.HMU_VITODENS300 -> R.string.screen_spare_parts_replacement_hmuForVitodens300_title
        SparePart.HMU_VITOVALORPT2 -> R.string.screen_spare_parts_replacement_hmuForVitovalorPT2_title
        SparePart.HMU_VITOVALORPA2 -> R.string.screen_spare_parts_replacement_hmuForVitovalorPA2_title
        SparePart.BCU_VITODENS200 -> R.string.screen_spare_parts_replacement_bcuForVitodens200_title
        SparePart.BCU_VITODENS300 -> R.string.screen_spare_parts_replacement_bcuForVitodens300_title
        SparePart.BCU_VITOVALORPT2 -> R.string.screen_spare_parts_replacement_bcuForVitovalorPT2_title
        // The four NA constants map to their own NA-suffixed keys rather than sharing titles with
        // the non-NA entries of the same series.
        SparePart.HMU_VITODENS100NA -> R.string.screen_spare_parts_replacement_hmuForVitodens100NA_title
        SparePart.HMU_VITODENS200NA -> R.string.screen_spare_parts_replacement_hmuForVitodens200NA_title
        SparePart.BCU_VITODENS100NA -> R.string.screen_spare_parts_replacement_bcuForVitodens100NA_title
        SparePart.BCU_VITODENS200NA -> R.string.screen_spare_parts_replacement_bcuForVitodens200NA_title
    }

// ── internal string-returning helpers ─────────────────────────────────────────

internal fun scheduleLevelText(level: ScheduledLevel, context: Context, scheduleType: ScheduleType): String =
    context.getString(
        when (level.level) {
            // The same level reads differently per scheduleType: NOTHING is "reduced" for the
            // three temperature-style schedules but "off" for noise reduction. Each inner when
            // lists every ScheduleType with no else, so a new ScheduleType fails to compile until
            // every level that branches on it handles it.
            ScheduledLevel.Level2.NOTHING -> when (scheduleType) {
                ScheduleType.HEATING_CIRCUIT,
                ScheduleType.DHW,
                ScheduleType.CIRCULATION -> R.string.screen_setup_time_schedule_temperature_level_reduced
                ScheduleType.NOISE_REDUCTION -> R.string.screen_noise_reduction_schedule_level_off
            }
            // FROST_PROTECTION ignores scheduleType and always shows the reduced label.
            ScheduledLevel.Level2.FROST_PROTECTION -> R.string.screen_setup_time_schedule_temperature_level_reduced
            // REDUCED means "off" for DHW and circulation and only "slightly reduced" for noise
            // reduction.
            ScheduledLevel.Level2.REDUCED -> when (scheduleType) {
                ScheduleType.HEATING_CIRCUIT -> R.string.screen_setup_time_schedule_temperature_level_reduced
                ScheduleType.DHW, ScheduleType.CIRCULATION -> R.string.screen_setup_time_schedule_temperature_level_off
                ScheduleType.NOISE_REDUCTION -> R.string.screen_noise_reduction_schedule_level_slightly_reduced
            }
            // For example, NORMAL reads "normal" for a heating circuit, "on" for DHW or
            // circulation, and "maximum reduced" for noise reduction.
            ScheduledLevel.Level2.NORMAL -> when (scheduleType) {
                ScheduleType.HEATING_CIRCUIT -> R.string.screen_setup_time_schedule_temperature_level_normal
                ScheduleType.DHW, ScheduleType.CIRCULATION -> R.string.screen_setup_time_schedule_temperature_level_on
                ScheduleType.NOISE_REDUCTION -> R.string.screen_noise_reduction_schedule_level_maximum_reduced
            }
            // COMFORT and VARIABLE_VALUE ignore scheduleType; VARIABLE_VALUE reuses the normal
            // label even for noise reduction. Any other Level2 reaches the else and shows the
            // service-interval "none" string.
            ScheduledLevel.Level2.COMFORT -> R.string.screen_setup_time_schedule_temperature_level_comfort
            ScheduledLevel.Level2.VARIABLE_VALUE -> R.string.screen_setup_time_schedule_temperature_level_normal
            else -> R.string.screen_setup_gcb_service_interval_none
        }
    )

/**
 * Only the two endpoints are read; the days between are never looked up. A one-day range such as
 * MONDAY..MONDAY shows that one label, and any other range joins the two translated labels, e.g.
 * TUESDAY..FRIDAY gives the Tuesday and Friday labels with the separator between. A range whose
 * start is after its end still prints both ends in the given order.
 */
internal fun weekdayRangeText(range: ClosedRange<Weekday>, context: Context): String =
    if (range.start == range.endInclusive) {
        context.getString(range.start.textRes)
    } else {
        // The " - " separator is a fixed literal, not a resource, so it is the same in every
        // language; the pattern has only %s placeholders, so the default locale does not change
        // the result.
        String.format(
            "%s - %s",
            context.getString(range.start.textRes),
            context.getString(range.endInclusive.textRes)
        )
    }

/**
 * Units are fixed symbols, not string resources, so they are never translated. An empty string
 * means the value has no unit. Subtypes not listed reach the else branch and throw
 * UnsupportedException. A new PowerGridSetting subtype therefore needs an entry here and in
 * gridParameterTextRes.
 */
internal fun parameterUnitText(parameter: PowerGridSetting): String = when (parameter) {
    is ThresholdConditonFrequency -> "Hz"
    is ThresholdConditonUnderFrequency -> "Hz"
    is PowerGradientAdaptionFrequency -> "%/Hz"
    is GradientCalculatingActivePowerAdjustmentUnderfrequency -> "%/Hz"
    is PowerType -> ""
    is StartPowerReductionProducerOverVoltage -> "%"
    is EndPowerReductionProducerOverVoltage -> "%"
    is DelayFrequency -> "s"
    is ThresholdUnderFrequencyPowerGradient -> "%/Hz"
    is ExitDelayFrequency -> "s"
    is ExitReconditionThresholdFrequency -> "Hz"
    is BackGradientConditonFrequency -> ""

    is TimeFactorTargetReactivePower -> "s"
    is PowerThresholdReactivePowerIn -> "%"
    is PowerThresholdReactivePowerOut -> "%"
    is ActivationDelay -> "s"
    is ReactivePowerLockIn -> "%"
    is ReactivePowerLockOut -> "%"
    is QMaxSMax -> "%"
    is VoltageThresholdReactivePowerIn -> "%"
    is VoltageThresholdReactivePowerOut -> "%"
    is CosPhiMaximumLimit -> ""

    is UpperLimitAverageVoltage -> "%"
    is UpperLimitAverageTimeVoltage -> "s"
    is NominalVoltage -> "V"
    is LowerLimitVoltage -> "%"
    is LowerTimeVoltage -> "s"
    is UpperLimitVoltage -> "%"
    is UpperTimeVoltage -> "s"
    is SecondLowerLimitVoltage -> "%"
    is SecondLowerTimeVoltage -> "s"
    is NominalFrequency -> "Hz"
    is FirstLowerLimitFrequency -> "Hz"
    is FirstLowerLimitTimeFrequency -> "s"
    is FirstUpperLimitFrequency -> "Hz"
    is FirstUpperLimitTimeFrequency -> "s"
    is FirstLowerLimitSwitchableFrequencyThreshold -> "Hz"
    is FirstLowerLimitSwitchableTimeFrequencyThreshold -> "s"
    is FirstUpperLimitSwitchableFrequencyThreshold -> "Hz"
    is FirstUpperLimitSwitchableTimeFrequencyThreshold -> "s"
    is RelativeLimitDcCurrentFeedMaximum -> "%"
    is DcCurrentOffTime -> "s"
    is AbsoluteLimitDcCurrentFeed -> "A"
    is AbsoluteLimitTimeDcCurrentFeed -> "s"
    is LowerReconnectionConditonVoltage -> "%"
    is UpperReconnectionConditonVoltage -> "%"
    is LowerLimitThresholdConditionPowerGridReconnection -> "Hz"
    is UpperLimitThresholdConditionPowerGridReconnection -> "Hz"
    is ReconnectionDelayTime -> "s"
    is ReconnectionPowerGradient -> "%"
    is StartupGradient -> "%"
    is StandardStartDelayTime -> "s"
    else -> throw UnsupportedException()
}

// ── HemsDevice.ItemType → string ─────────────────────────────────────────

internal fun energyManagementOptionRes(item: HemsDevice): Int {
    // Only item.type is read. The when is exhaustive over ItemType, so a new item type must be
    // mapped here.
    return when (item.type) {
        // BUILT_IN and EXTERNAL return the same two resources that energyManagementTextRes gives
        // the matching Feature values.
        HemsDevice.ItemType.BUILT_IN -> R.string.screen_energy_management_option_hems
        HemsDevice.ItemType.EXTERNAL -> R.string.screen_energy_management_option_external_ems
        // NONE has its own noFunction_ems label rather than the EMEA1 no-function label that the
        // Feature-based functions fall back to.
        HemsDevice.ItemType.NONE -> R.string.screen_energy_management_option_noFunction_ems
    }
}

// ── HeaterFunction → string ───────────────────────────────────────────────────

@StringRes
internal fun heaterFunctionTextRes(function: HeaterFunction): Int =
    when (function) {
        // HeaterFunction is an import alias for
        // ElectricalHeaterConfigurationStruct.ElectricalHeaterParam. Only two parameters have
        // labels; any other value reaches the else and shows hc_option_nothing.
        HeaterFunction.SPACE_CLIMATE_HEATING ->
            R.string.electric_heater_param_space_climate_heating
        HeaterFunction.DOMESTIC_HOT_WATER_SUPPLY ->
            R.string.electric_heater_param_domestic_hot_water_supply
        else ->
            R.string.screen_system_scheme_hc_option_nothing
    }

// ── EmitterType → string ──────────────────────────────────────────────────────

@StringRes
internal fun emitterTypeTextRes(type: HeatingZoneConfiguration.EmitterType): Int =
    when (type) {
        // Every EmitterType has its own label and there is no else, so a new emitter type fails to
        // compile until it is mapped.
        HeatingZoneConfiguration.EmitterType.BASEBOARD ->
            R.string.screen_setup_heating_zone_emitter_type_baseboard
        HeatingZoneConfiguration.EmitterType.RADIATOR ->
            R.string.screen_setup_heating_zone_emitter_type_radiator
        HeatingZoneConfiguration.EmitterType.RADIANT_UNDERFLOOR_HEATING ->
            R.string.screen_setup_heating_zone_emitter_type_radiant_underfloor
        HeatingZoneConfiguration.EmitterType.SNOWMELT ->
            R.string.screen_setup_heating_zone_emitter_type_snowmelt
        // The resource key spells this one as airhandler without an underscore, unlike the
        // constant.
        HeatingZoneConfiguration.EmitterType.AIR_HANDLER ->
            R.string.screen_setup_heating_zone_emitter_type_airhandler
        HeatingZoneConfiguration.EmitterType.FIXED ->
            R.string.screen_setup_heating_zone_emitter_type_fixed
        HeatingZoneConfiguration.EmitterType.CUSTOM ->
            R.string.screen_setup_heating_zone_emitter_type_custom
    }

// ── LevelMode → string ────────────────────────────────────────────────────────

@StringRes
internal fun noiseReductionModeTextRes(mode: LevelMode): Int =
    when (mode) {
        // Exhaustive over LevelMode, so adding a mode means adding a label here.
        LevelMode.NOTHING -> R.string.screen_noise_reduction_settings_mode_nothing
        LevelMode.CHANGEABLE_BY_CUSTOMER -> R.string.screen_noise_reduction_settings_mode_changeable_by_customer
        LevelMode.UNCHANGEABLE_BY_CUSTOMER -> R.string.screen_noise_reduction_settings_mode_unchangeable_by_customer
    }

@StringRes
internal fun onOffTextRes(state: OnOffState): Int =
    when (state) {
        OnOffState.OFF -> R.string.common_off
        OnOffState.ON -> R.string.common_on
        // OUT_OF_RANGE is shown with the HMU list "no function" label, the same resource
        // hmuListItemTextRes falls back to, not a separate error text.
        OnOffState.OUT_OF_RANGE -> R.string.screen_setup_hmu_list_item_no_function
    }

// ── PlugType → string ────────────────────────────────────────────────────────

@StringRes
internal fun plugTextRes(plugType: PlugType): Int =
    when (plugType) {
        // Both plug types are listed with no else, so a third PlugType must be mapped before this
        // compiles.
        PlugType.PLUG_96_1 -> R.string.plug96_one
        PlugType.PLUG_96_2 -> R.string.plug96_two
    }

// ── GenderOption → string ─────────────────────────────────────────────────────

@StringRes
internal fun salutationTextRes(gender: GenderOption): Int =
    when (gender) {
        // Exhaustive over the two salutation options; there is no neutral fallback label.
        GenderOption.MALE_OPTION -> R.string.oma_function_salutation_option_male
        GenderOption.FEMALE_OPTION -> R.string.oma_function_salutation_option_female
    }

// ── PowerGridSetting → BackGradientConditonFrequency / PowerType end-type options ─

internal fun endTypeOptionResIds(parameter: PowerGridSetting): IntArray {
    // Returns a list of option labels, not a single label. The array order is the order of
    // options, so reordering it changes which label sits at each position: for PowerType, position
    // 0 is common_off, 1 the characteristic-curve label and 2 the tor_d4 label. Any other
    // PowerGridSetting throws UnsupportedException. These two subtypes are also the ones
    // parameterUnitText gives an empty unit, along with CosPhiMaximumLimit.
    return when (parameter) {
        is BackGradientConditonFrequency -> intArrayOf(
            R.string.screen_active_power_settings_back_gradient_conditon_frequency_characteristic_curve,
            R.string.screen_active_power_settings_back_gradient_conditon_frequency_hold_till_exit_condition
        )
        is PowerType -> intArrayOf(
            R.string.common_off,
            R.string.screen_active_power_settings_end_power_type_characteristic_curve,
            R.string.screen_active_power_settings_end_power_type_tor_d4
        )
        else -> throw UnsupportedException()
    }
}

/**
 * Exhaustive with no fallback; unlike liteFunctionTextRes, which reads the same strings from
 * SystemCapabilities.Feature, there is no no-function case here.
 */
@StringRes
internal fun deltaTemperatureOptionRes(feature: DeltaTemperatureFeature): Int = when(feature) {
    // The constant here is DELTA_TEMPERATURE_MODULATION, while the Feature value and
    // RegulationMode constant with the same label carry ROOM in their names.
    DeltaTemperatureFeature.DELTA_TEMPERATURE_MODULATION -> R.string.src_lite_function_selection_option_room_modulation
    DeltaTemperatureFeature.DELTA_TEMPERATURE_ROOM_ON_OFF -> R.string.src_lite_function_selection_option_room_on_off
}

/**
 * IMPERIAL maps to the Fahrenheit sign and METRIC to Celsius; pressureUnitTextRes makes the same
 * metric split from a Boolean instead of this enum.
 */
@StringRes
internal fun temperatureUnitTextRes(unit: TemperatureUnit): Int = when(unit) {
    TemperatureUnit.IMPERIAL -> R.string.common_degree_sign_fahrenheit
    TemperatureUnit.METRIC -> R.string.common_degree_sign_celsius
}

// ── DeviceType2 description → string ───────────────────────────────────────────

@StringRes
internal fun deviceDescriptionRes(deviceType: DeviceType2): Int = when (deviceType) {
    // Each description key is the matching deviceNameRes key plus _description, so a new device
    // type needs both resources and a branch in both functions.
    DeviceType2.VITOCAL_250             -> R.string.screen_main_vitocal_250_description
    DeviceType2.VITOVALOR               -> R.string.screen_main_vitovalor_pt_2_description
    DeviceType2.VITOVALOR_STANDALONE    -> R.string.screen_main_vitovalor_pa_2_description
    DeviceType2.VITODENS_300            -> R.string.screen_main_vitodens_300_description
    DeviceType2.VITODENS_200            -> R.string.screen_main_vitodens_200_description
    DeviceType2.VITOCHARGE              -> R.string.screen_main_vitocharge_description
    // The key stem here carries a _w suffix that the constant name lacks; deviceNameRes uses the
    // same stem.
    DeviceType2.VITODENS_100            -> R.string.screen_main_vitodens_100_w_description
    DeviceType2.VITODENS_050            -> R.string.screen_main_vitodens_050_description
    // The North American types use s1_na and s2_na stems rather than their series numbers, the
    // same stems deviceNameRes uses.
    DeviceType2.VITODENS_100_NORTH_AMERICA -> R.string.screen_main_vitodens_s1_na_description
    DeviceType2.VITODENS_200_NORTH_AMERICA -> R.string.screen_main_vitodens_s2_na_description
    // The SINGLE, DOUBLE and TRIPLE variants share one description, so the text never says how
    // many units the set has.
    DeviceType2.VITOCROSSAL_200_SINGLE,
    DeviceType2.VITOCROSSAL_200_DOUBLE,
    DeviceType2.VITOCROSSAL_200_TRIPLE  -> R.string.screen_main_vitocrossal_na_description
    DeviceType2.VIAIR_F_330             -> R.string.screen_main_viair_f_330_description
    // NOTHING and VITOLIGNO_300 have no description and throw UnsupportedException, so callers
    // must filter them out first. There is no else branch, so a new DeviceType2 fails to compile
    // here until it is handled.
    DeviceType2.NOTHING,
    DeviceType2.VITOLIGNO_300           -> throw UnsupportedException()
}

/**
 * Parallel to sparePartTitleRes: the same keys with _description in place of _title, and NONE
 * again yields 0, so the same check for 0 applies before resolving.
 */
@StringRes
internal fun sparePartDescriptionRes(sparePart: SparePart): Int = when (sparePart) {
    // Listing NONE explicitly keeps the when exhaustive without an else, so a new SparePart fails
    // to compile here and in sparePartTitleRes.
    SparePart.NONE                -> 0
    SparePart.HBMU_VITODENS050    -> R.string.screen_spare_parts_replacement_hbmuForVitodens050_description
    SparePart.HBMU_VITODENS100    -> R.string.screen_spare_parts_replacement_hbmuForVitodens100_description
    SparePart.HMU_VITODENS200     -> R.string.screen_spare_parts_replacement_hmuForVitodens200_description
    SparePart.HMU_VITODENS300     -> R.string.screen_spare_parts_replacement_hmuForVitodens300_description
    SparePart.HMU_VITOVALORPT2    -> R.string.screen_spare_parts_replacement_hmuForVitovalorPT2_description
    SparePart.HMU_VITOVALORPA2    -> R.string.screen_spare_parts_replacement_hmuForVitovalorPA2_description
    SparePart.BCU_VITODENS200     -> R.string.screen_spare_parts_replacement_bcuForVitodens200_description
    SparePart.BCU_VITODENS300     -> R.string.screen_spare_parts_replacement_bcuForVitodens300_description
    SparePart.BCU_VITOVALORPT2    -> R.string.screen_spare_parts_replacement_bcuForVitovalorPT2_description
    SparePart.HMU_VITODENS100NA   -> R.string.screen_spare_parts_replacement_hmuForVitodens100NA_description
    SparePart.HMU_VITODENS200NA   -> R.string.screen_spare_parts_replacement_hmuForVitodens200NA_description
    SparePart.BCU_VITODENS100NA   -> R.string.screen_spare_parts_replacement_bcuForVitodens100NA_description
    SparePart.BCU_VITODENS200NA   -> R.string.screen_spare_parts_replacement_bcuForVitodens200NA_description
}

// ── WiringScheme.WiringLegend → string ───────────────────────────────────────

@StringRes
internal fun wiringLegendTextRes(legend: WiringLegend): Int =
    when (legend) {
        // Legend labels; iconRes at the end of this group gives the matching icon for each
        // WiringLegend. Both whens are exhaustive, so a new legend entry needs a string and a
        // drawable.
        WiringLegend.RCR      -> R.string.hems_wiring_scheme_legend_rcr
        // The string key uses heatpump while the icon key uses heat_pump; keep this in mind when
        // searching resources.
        WiringLegend.HEAT_PUMP -> R.string.hems_wiring_scheme_legend_heatpump
        WiringLegend.HOUSEHOLD -> R.string.hems_wiring_scheme_legend_household
        WiringLegend.INVERTER  -> R.string.hems_wiring_scheme_legend_inverter
        WiringLegend.METER     -> R.string.hems_wiring_scheme_legend_meter
        // PCC keeps its abbreviation in both the string and drawable keys.
        WiringLegend.PCC       -> R.string.hems_wiring_scheme_legend_pcc
    }

// ── GenericDigitalInputConfiguration.DigitalInputFunction → string ───────────

@StringRes
internal fun hmuListItemTextRes(function: DigitalInputFunction): Int =
    when (function) {
        // Seven input functions have labels; any other DigitalInputFunction reaches the else and
        // shows the HMU list no-function label, the same resource onOffTextRes uses for
        // OUT_OF_RANGE.
        DigitalInputFunction.EXTERNAL_DEMAND_CIRCULATION_PUMP ->
            R.string.screen_setup_hmu_list_item_external_demand_circulation_pump
        DigitalInputFunction.EXTERNAL_HEAT_DEMAND ->
            R.string.screen_setup_hmu_list_item_external_heat_demand
        DigitalInputFunction.EXTERNAL_LOCKED ->
            R.string.screen_setup_hmu_list_item_external_locked
        DigitalInputFunction.CALL_FOR_HEAT ->
            R.string.screen_setup_hmu_list_item_call_for_heat
        // The two circuit locks map to separate one and two keys; a third circuit lock would fall
        // to the no-function label until it gets a branch.
        DigitalInputFunction.LOCK_CIRCUIT_ONE ->
            R.string.screen_setup_hmu_list_item_lock_circuit_one
        DigitalInputFunction.LOCK_CIRCUIT_TWO ->
            R.string.screen_setup_hmu_list_item_lock_circuit_two
        DigitalInputFunction.FAULT_SIGNAL ->
            R.string.screen_setup_hmu_list_item_fault_signal
        else -> R.string.screen_setup_hmu_list_item_no_function
    }

// ── HeatingCircuit index → circuit title string ──────────────────────────────

internal fun getHeatingCircuitIndexTextRes(
    context: Context,
    deviceType: DeviceType2,
    index: Int,
): String = when (deviceType) {
    // Despite its name this returns resolved text, not a resource ID. For this one device type the
    // title is a format resource filled with the one-based number: index 0 is shown as 1, index 2
    // as 3, and any index is accepted.
    DeviceType2.VITOCAL_250 ->
        String.format(
            context.getString(R.string.screen_system_scheme_heating_cooling_circuit),
            index.toDisplayValue()
        )
    else -> context.getString(
        when (index) {
            // Other devices use four fixed resources for indexes 0 to 3; any other index, such as
            // 4 or -1, falls back to circuit 1 instead of failing.
            0 -> R.string.screen_system_scheme_heating_circuit_1
            1 -> R.string.screen_system_scheme_heating_circuit_2
            2 -> R.string.screen_system_scheme_heating_circuit_3
            3 -> R.string.screen_system_scheme_heating_circuit_4
            else -> R.string.screen_system_scheme_heating_circuit_1
        }
    )
}

// ── Heating circuits setup screen description ─────────────────────────────────

internal fun heatingCircuitsDescription(context: Context, deviceType: DeviceType2): String {
    // The device type that gets heating-and-cooling circuit titles also gets the
    // heating-and-cooling description; every other device type gets the heating-only text.
    val stringRes = when (deviceType) {
        DeviceType2.VITOCAL_250 -> R.string.screen_setup_heating_cooling_circuits_description
        else -> R.string.screen_setup_heating_circuits_description
    }

    return context.getString(stringRes)
}

/**
 * Device-specific title for heating circuit at given index.
 */
internal fun heatingCircuitIndexText(
    context: Context,
    deviceType: DeviceType2,
    index: Int,
): String =
    when (deviceType) {
        // For this device type, getString with a format argument fills the same resource with the
        // same one-based number as the String.format branch in getHeatingCircuitIndexTextRes;
        // every other device type is handed to that function unchanged.
        DeviceType2.VITOCAL_250 -> context.getString(
            R.string.screen_system_scheme_heating_cooling_circuit,
            index.toDisplayValue()
        )
        else -> getHeatingCircuitIndexTextRes(context, deviceType, index)
    }

/** Heating zone label for the given index; unknown indexes fall back to zone 1. */
@StringRes
internal fun heatingZoneTextRes(index: Int): Int =
    when (index) {
        // The index is zero-based: 1 is the second zone and 2 the third, e.g.
        // heatingZoneTextRes(2) gives zone 3. Index 0 reaches the else together with every unknown
        // index.
        1 -> R.string.screen_system_scheme_heating_zone_2
        2 -> R.string.screen_system_scheme_heating_zone_3
        else -> R.string.screen_system_scheme_heating_zone_1
    }

/**
 * An extension on the nested legend type, called as legend.iconRes(); it pairs branch for branch
 * with wiringLegendTextRes.
 */
@DrawableRes
internal fun WiringScheme.WiringLegend.iconRes(): Int =
    when (this) {
        WiringLegend.RCR -> R.drawable.ic_wiring_scheme_icon_rcr
        WiringLegend.HEAT_PUMP -> R.drawable.ic_wiring_scheme_icon_heat_pump
        WiringLegend.HOUSEHOLD -> R.drawable.ic_wiring_scheme_icon_household
        WiringLegend.INVERTER -> R.drawable.ic_wiring_scheme_icon_inverter
        WiringLegend.METER -> R.drawable.ic_wiring_scheme_icon_meter
        WiringLegend.PCC -> R.drawable.ic_wiring_scheme_icon_pcc
    }

// ── Device image ──────────────────────────────────────────────────────────────

internal val DeviceType2.imageRes: Int
    @DrawableRes
    get() = when (this) {
        // Grouped branches below share one drawable, so distinct device types can show the same
        // picture while their names and descriptions stay distinct.
        DeviceType2.VITOCAL_250 -> R.drawable.mainscreen_device_vitocal_250
        DeviceType2.VITOVALOR -> R.drawable.mainscreen_device_pt2
        DeviceType2.VITOVALOR_STANDALONE -> R.drawable.mainscreen_device_pa2
        // VIAIR_F_330 has its own name and description but reuses this device image.
        DeviceType2.VITODENS_300, DeviceType2.VIAIR_F_330 -> R.drawable.mainscreen_device_vitodens_300
        // The two North American types show the same image as the non-NA type in this group.
        DeviceType2.VITODENS_200,
        DeviceType2.VITODENS_100_NORTH_AMERICA,
        DeviceType2.VITODENS_200_NORTH_AMERICA -> R.drawable.mainscreen_device_vitodens_200
        DeviceType2.VITOCHARGE -> R.drawable.mainscreen_device_vitocharge
        DeviceType2.VITODENS_100, DeviceType2.VITODENS_050 -> R.drawable.mainscreen_device_vitodens_100
        DeviceType2.VITOCROSSAL_200_SINGLE,
        DeviceType2.VITOCROSSAL_200_DOUBLE,
        DeviceType2.VITOCROSSAL_200_TRIPLE -> R.drawable.mainscreen_device_vitocrossal_200
        // These are the same two types that throw in deviceNameRes and deviceDescriptionRes, so
        // one filter that drops them covers image, name and description.
        DeviceType2.NOTHING,
        DeviceType2.VITOLIGNO_300 -> throw UnsupportedException()
    }

// ── WiringScheme → image ──────────────────────────────────────────────────────

@DrawableRes
internal fun WiringScheme.imageRes(): Int {
    // Exhaustive over WiringScheme, whose constants carry the same A2, C1 to C3, Z1 and Z3 letters
    // as ElectricalWiringOption; that type also has NOTHING, which throws in both label functions,
    // while this enum has no such value.
    return when (this) {
        WiringScheme.A2 -> R.drawable.ic_wiring_scheme_a_2
        WiringScheme.C1 -> R.drawable.ic_wiring_scheme_c_1
        WiringScheme.C2 -> R.drawable.ic_wiring_scheme_c_2
        WiringScheme.C3 -> R.drawable.ic_wiring_scheme_c_3
        // Unlike the label functions, Z1 and Z3 get scheme images of their own like the other
        // four.
        WiringScheme.Z1 -> R.drawable.ic_wiring_scheme_z_1
        WiringScheme.Z3 -> R.drawable.ic_wiring_scheme_z_3
    }
}

// ── Language → string ───────────────────────────────────────────────────────

@StringRes
internal fun languageTextRes(language: Language): Int =
    when (language) {
        // German has no branch of its own: it and any Language not listed reach the else and show
        // the German label, so a new Language reads as German until it is added.
        Language.ENGLISH -> R.string.screen_basic_configuration_language_en
        Language.POLISH -> R.string.screen_basic_configuration_language_pl
        Language.FRENCH -> R.string.screen_basic_configuration_language_fr
        Language.DUTCH -> R.string.screen_basic_configuration_language_nl
        // ENGLISH_US and FRENCH_CA are regional variants with labels separate from ENGLISH and
        // FRENCH.
        Language.ENGLISH_US -> R.string.screen_basic_configuration_language_en_us
        // Key suffixes are two-letter language codes, except DANISH, whose key ends in _dk; search
        // for that key when editing the Danish label.
        Language.DANISH -> R.string.screen_basic_configuration_language_dk
        Language.ITALIAN -> R.string.screen_basic_configuration_language_it
        Language.RUSSIAN -> R.string.screen_basic_configuration_language_ru
        Language.HUNGARIAN -> R.string.screen_basic_configuration_language_hu
        Language.ROMANIAN -> R.string.screen_basic_configuration_language_ro
        Language.ESTONIAN -> R.string.screen_basic_configuration_language_et
        Language.SLOVAK -> R.string.screen_basic_configuration_language_sk
        Language.SWEDISH -> R.string.screen_basic_configuration_language_sv
        Language.PORTUGUESE -> R.string.screen_basic_configuration_language_pt
        Language.SERBIAN -> R.string.screen_basic_configuration_language_sr
        // NORWEGIAN uses the _no suffix; the other Nordic languages each have their own branch.
        Language.NORWEGIAN -> R.string.screen_basic_configuration_language_no
        Language.SPANISH -> R.string.screen_basic_configuration_language_es
        Language.FINNISH -> R.string.screen_basic_configuration_language_fi
        Language.CROATIAN -> R.string.screen_basic_configuration_language_hr
        Language.SLOVENIAN -> R.string.screen_basic_configuration_language_sl
        Language.FRENCH_CA -> R.string.screen_basic_configuration_language_fr_ca
        Language.UKRAINIAN -> R.string.screen_basic_configuration_language_uk
        Language.LITHUANIAN -> R.string.screen_basic_configuration_language_lt
        Language.LATVIAN -> R.string.screen_basic_configuration_language_lv
        Language.CZECH -> R.string.screen_basic_configuration_language_cs
        Language.BULGARIAN -> R.string.screen_basic_configuration_language_bg
        else -> R.string.screen_basic_configuration_language_de
    }

// ── DeviceType2 name ───────────────────────────────────────────────────────────

@StringRes
internal fun deviceNameRes(deviceType: DeviceType2): Int = when (deviceType) {
    // Display names for device types; a new DeviceType2 needs a branch here, in
    // deviceDescriptionRes and in imageRes, since none of the three has an else.
    DeviceType2.VITOCAL_250             -> R.string.screen_main_vitocal_250
    DeviceType2.VITOVALOR               -> R.string.screen_main_vitovalor_pt_2
    DeviceType2.VITOVALOR_STANDALONE    -> R.string.screen_main_vitovalor_pa_2
    DeviceType2.VITODENS_300            -> R.string.screen_main_vitodens_300
    DeviceType2.VITODENS_200            -> R.string.screen_main_vitodens_200
    DeviceType2.VITOCHARGE              -> R.string.screen_main_vitocharge
    DeviceType2.VITODENS_100            -> R.string.screen_main_vitodens_100_w
    DeviceType2.VITODENS_050            -> R.string.screen_main_vitodens_050
    DeviceType2.VITODENS_100_NORTH_AMERICA -> R.string.screen_main_vitodens_s1_na
    DeviceType2.VITODENS_200_NORTH_AMERICA -> R.string.screen_main_vitodens_s2_na
    // The three size variants share one name, as they do in deviceDescriptionRes and imageRes.
    DeviceType2.VITOCROSSAL_200_SINGLE,
    DeviceType2.VITOCROSSAL_200_DOUBLE,
    DeviceType2.VITOCROSSAL_200_TRIPLE  -> R.string.screen_main_vitocrossal_na
    DeviceType2.VIAIR_F_330             -> R.string.screen_main_viair_f_330
    // cascadeDeviceNameRes delegates here for most types, so it throws for these two as well.
    DeviceType2.NOTHING,
    DeviceType2.VITOLIGNO_300           -> throw UnsupportedException()
}

// ── DeviceType2 cascade name ───────────────────────────────────────────────────

@StringRes
internal fun cascadeDeviceNameRes(deviceType: DeviceType2): Int = when (deviceType) {
    // Only the two North American types get a shorter cascade label; every other type, the three
    // size variants included, uses its full name from deviceNameRes, and NOTHING still throws
    // through that call.
    DeviceType2.VITODENS_100_NORTH_AMERICA -> R.string.screen_cascade_vitodens_s1_na_shortcut
    DeviceType2.VITODENS_200_NORTH_AMERICA -> R.string.screen_cascade_vitodens_s2_na_shortcut
    else -> deviceNameRes(deviceType)
}

// ── isMetric Boolean → pressure unit string ──────────────────────────────────

@StringRes
internal fun pressureUnitTextRes(isMetric: Boolean): Int =
    if (isMetric) R.string.screen_basic_configuration_pressure_unit_bar
    else          R.string.screen_basic_configuration_pressure_unit_psi

// ── ReactivePowerMode → string ────────────────────────────────────────────────

@StringRes
internal fun reactivePowerModeTextRes(mode: ReactivePowerMode): Int =
    when (mode) {
        // Exhaustive over ReactivePowerMode. The key suffixes shorten the constants:
        // REACTIVEPOWERFIX maps to qfix and COSINUSPHIFIX to fix_cosphi.
        ReactivePowerMode.DISABLE ->
            R.string.screen_reactive_power_settings_reactive_power_mode_disable
        ReactivePowerMode.REACTIVEPOWERFIX ->
            R.string.screen_reactive_power_settings_reactive_power_mode_qfix
        ReactivePowerMode.COSINUSPHIFIX ->
            R.string.screen_reactive_power_settings_reactive_power_mode_fix_cosphi
        // The non-fixed modes map to reactive and cosphi, which differ from the fixed modes' keys
        // only by the missing fix part.
        ReactivePowerMode.REACTIVEPOWER ->
            R.string.screen_reactive_power_settings_reactive_power_mode_reactive
        ReactivePowerMode.COSINUSPHI ->
            R.string.screen_reactive_power_settings_reactive_power_mode_cosphi
    }

// ── Emea1Input (EMEA1 accessory) → string ─────────────────────────────────────

@StringRes
internal fun emea1ListItemTextRes(inputType: Emea1Input): Int =
    when (inputType) {
        // Eleven inputs have labels; any other Emea1Input reaches the else and shows the EMEA1
        // no-function label, the same fallback liteFunctionTextRes and energyManagementTextRes
        // use.
        Emea1Input.EXTERNAL_FLOW_SET_POINT ->
            R.string.screen_setup_emea1_list_item_external_flow
        Emea1Input.EXTERNAL_MODULATION_SET_POINT ->
            R.string.screen_setup_emea1_list_item_external_modulation
        // CONDENSATE_LIFT_PUMP shows the 24 V fault-signal-and-lock label and
        // FAULT_SIGNAL_AND_LOCKED the 230 V one; the voltage is carried by the label, not by the
        // constant name.
        Emea1Input.CONDENSATE_LIFT_PUMP ->
            R.string.screen_setup_emea1_list_item_fault_signal_input_24v_and_lock
        Emea1Input.FAULT_SIGNAL ->
            R.string.screen_setup_emea1_list_item_external_fault_signal
        Emea1Input.FAULT_SIGNAL_AND_LOCKED ->
            R.string.screen_setup_emea1_list_item_fault_signal_input_230v_and_lock
        // NIVEAU_SWITCH_CENTRAL maps to a key that calls the switch global rather than central.
        Emea1Input.NIVEAU_SWITCH_CENTRAL ->
            R.string.screen_setup_emea1_list_item_global_niveau_switch
        Emea1Input.KITCHEN_HOOD ->
            R.string.screen_setup_emea1_list_item_kitchen_hood
        Emea1Input.EXTERNAL_LIQUID_GAS_VALVE ->
            R.string.screen_setup_emea1_list_item_lpg_valve
        // EXTERNAL_HEAT_DEMAND and EXTERNAL_LOCKED have EMEA1 keys separate from the HMU keys that
        // hmuListItemTextRes uses for the same-named DigitalInputFunction values.
        Emea1Input.EXTERNAL_HEAT_DEMAND ->
            R.string.screen_setup_emea1_list_item_external_heat_demand
        Emea1Input.EXTERNAL_LOCKED ->
            R.string.screen_setup_emea1_list_item_external_locked
        Emea1Input.ZONE_CONTROL_SIMPLE ->
            R.string.screen_setup_emea1_list_item_zone_control
        else ->
            R.string.screen_setup_emea1_list_item_no_function
    }

// ── ElectricalWiringOption → string ──────────────────────────────────────────

@StringRes
internal fun electricalWiringOptionRes(wiring: ElectricalWiringOption): Int =
    when (wiring) {
        // Option labels for the same wiring choices whose titles electricalWiringTitleRes gives;
        // NOTHING throws here too, so a picker built from ElectricalWiringOption values must leave
        // it out.
        ElectricalWiringOption.NOTHING -> throw UnsupportedException()
        ElectricalWiringOption.A2 -> R.string.screen_ask_for_electrical_wiring_option_mk_a2
        ElectricalWiringOption.C1 -> R.string.screen_ask_for_electrical_wiring_option_mk_c1
        ElectricalWiringOption.C2 -> R.string.screen_ask_for_electrical_wiring_option_mk_c2
        ElectricalWiringOption.C3 -> R.string.screen_ask_for_electrical_wiring_option_mk_c3
        ElectricalWiringOption.Z1 -> R.string.screen_ask_for_electrical_wiring_option_mk_z1
        // For Z1 and Z3 this returns the very resources electricalWiringTitleRes returns, so
        // editing one of these strings changes both the option and the title.
        ElectricalWiringOption.Z3 -> R.string.screen_ask_for_electrical_wiring_option_mk_z3
    }

// ── ApplicationType → string ──────────────────────────────────────────────────

@StringRes
internal fun applicationTypeTextRes(type: ApplicationType): Int =
    when (type) {
        // Three application types are named; any other reaches the else and shows
        // report_common_nothing_set, the fallback regulationModeTextRes also uses.
        ApplicationType.HYBRID       -> R.string.screen_system_application_list_item_hybrid
        ApplicationType.PHOTOVOLTAIC -> R.string.screen_system_application_list_item_photovoltaic
        ApplicationType.BATTERY      -> R.string.screen_system_application_list_item_battery
        else                         -> R.string.report_common_nothing_set
    }

// ── Activation → string ─────────────────────────────────────────────────────────

@StringRes
internal fun pvEnergyOptionTextRes(feature: Activation): Int =
    when (feature) {
        // DEACTIVATED reuses a resource keyed under the DHW legionella screen, so changing that
        // string changes both screens.
        Activation.DEACTIVATED -> R.string.screen_setup_dhw_legionella_protection_inactive_status
        Activation.ACTIVATED -> R.string.screen_pv_fixed_target
        // The two remote-control options and the energy-management-system option each have their
        // own label, and the combined value a fourth; the when is exhaustive over Activation.
        Activation.REMOTE -> R.string.screen_pv_remote_controllability
        Activation.HOME_ENERGY_MANAGEMENT_SYSTEM -> R.string.screen_pv_hems
        Activation.REMOTE_AND_HOME_ENERGY_MANAGEMENT_SYSTEM -> R.string.screen_pv_hems_and_remote
    }

// ── ExhaustPipeLength.ExhaustPipeType → string ────────────────────────────────────

@StringRes
internal fun exhaustPipeLengthTextRes(length: ExhaustPipeType): Int =
    when (length) {
        // NOTHING reuses the heating-circuit hc_option_nothing label, which
        // heatingCircuitOptionTextRes and others also show. The when is exhaustive, so a new pipe
        // type must be mapped here.
        ExhaustPipeType.NOTHING ->
            R.string.screen_system_scheme_hc_option_nothing
        ExhaustPipeType.SIXTY_MILLIMETER_INDOOR_AIR_INTAKE ->
            R.string.screen_basic_configuration_exhaust_pipe_lenght_sixty_millimeter_indoor_air_intake
        // The outdoor-intake options name two diameters in one key, while the indoor-intake ones
        // name one.
        ExhaustPipeType.SIXTY_ONE_HUNDRED_MILLIMETER_OUTDOOR_AIR_INTAKE ->
            R.string.screen_basic_configuration_exhaust_pipe_lenght_sixty_one_hundred_millimeter_outdoor_air_intake
        ExhaustPipeType.EIGHTY_MILLIMETER_INDOOR_AIR_INTAKE ->
            R.string.screen_basic_configuration_exhaust_pipe_lenght_eighty_millimeter_indoor_air_intake
        ExhaustPipeType.EIGHTY_ONE_HUNDRED_TWENTY_FIVE_MILLIMETER_OUTDOOR_AIR_INTAKE ->
            R.string.screen_basic_configuration_exhaust_pipe_lenght_eighty_one_hundred_twenty_five_millimeter_outdoor_air_intake
    }

// ── GridConnectionStandard → string ──────────────────────────────────────────

@StringRes
internal fun gridCodeTextRes(standard: GridConnectionStandard): Int =
    when (standard) {
        // Six standards have labels; any other GridConnectionStandard shows the _de label through
        // the else, the same label the first constant maps to, so an unmapped standard cannot be
        // told apart from it in the UI.
        GridConnectionStandard.DE_VDE_AR_HYPHENN_4105_COLON_2019 -> R.string.screen_grid_code_selection_de
        // The two IT constants differ only in their last word, and each maps to its own it_locale
        // or it_esterno label.
        GridConnectionStandard.IT_CEI_0_HYPHEN_21_COLON_2019_LOCALE -> R.string.screen_grid_code_selection_it_locale
        GridConnectionStandard.IT_CEI_0_HYPHEN_21_COLON_2019_ESTERNO -> R.string.screen_grid_code_selection_it_esterno
        GridConnectionStandard.AT_TOR_D_4_COLON_2019 -> R.string.screen_grid_code_selection_at
        GridConnectionStandard.CH_VDE_AR_HYPHENN_4105_COLON2_019 -> R.string.screen_grid_code_selection_ch
        GridConnectionStandard.BE_C10_HYPHEN_11_ED_DOT_2_DOT_1_COLON_2019 -> R.string.screen_grid_code_selection_be
        else -> R.string.screen_grid_code_selection_de
    }

// ── DhwCylinderType → string ──────────────────────────────────────────────────

@StringRes
internal fun dhwOptionTextRes(type: DhwCylinderType): Int =
    when (type) {
        // Any DhwCylinderType not listed reaches the else and shows dhw_option_nothing, so a new
        // cylinder type compiles without a label of its own.
        DhwCylinderType.DHW_WITH_SENSOR ->
            R.string.screen_system_scheme_dhw_option_cylinder_with_one_sensor
        DhwCylinderType.DHW_WITH_TWO_SENSORS ->
            R.string.screen_system_scheme_dhw_option_cylinder_with_two_sensors
        DhwCylinderType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP ->
            R.string.screen_system_scheme_dhw_option_cylinder_with_one_sensor_and_circulation_pump
        DhwCylinderType.DHW_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP ->
            R.string.screen_system_scheme_dhw_option_cylinder_with_two_sensors_and_circulation_pump
        // The two shift-load constants with a circulation pump map to separate one-sensor and
        // two-sensor labels, unlike the pair without a pump at the end of this when.
        DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP ->
            R.string.screen_system_scheme_dhw_option_shift_load_cylinder_with_two_sensors_and_circulation_pump
        DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP ->
            R.string.screen_system_scheme_dhw_option_shift_load_cylinder_with_one_sensor_and_circulation_pump
        DhwCylinderType.DHW_HEATER_INSTANTANEOUS_WITH_COMFORT_FUNCTION ->
            R.string.screen_system_scheme_dhw_option_heater_instantaneous_with_comfort_function
        DhwCylinderType.CIRCULATION_PUMP_ONLY ->
            R.string.screen_system_scheme_dhw_option_circulation_pump_only
        // The switched-input cylinder keeps the cylinder_ prefix in its key, but its
        // circulation-pump variant drops CYLINDER from the constant name while the key keeps it.
        DhwCylinderType.DHW_CYLINDER_WITH_SWITCHED_INPUT ->
            R.string.screen_system_scheme_dhw_option_cylinder_with_switched_input
        DhwCylinderType.DHW_WITH_SWITCHED_INPUT_AND_CIRCULATION_PUMP ->
            R.string.screen_system_scheme_dhw_option_cylinder_with_switched_input_and_circulation_pump
        DhwCylinderType.DHW_CYLINDER_WITHOUT_SENSOR ->
            R.string.screen_system_scheme_dhw_option_cylinder_without_sensor
        // DHW_SHIFT_LOAD_CYLINDER_TWO_SENSORS and DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR share the
        // two-sensor label, so the shown text does not tell them apart.
        DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_TWO_SENSORS,
        DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR ->
            R.string.screen_system_scheme_dhw_option_shift_load_cylinder_with_two_sensors
        else -> R.string.screen_system_scheme_dhw_option_nothing
    }

// ── CentralHeatingCircuitType → string ───────────────────────────────────────

@StringRes
internal fun heatingCircuitOptionTextRes(type: CentralHeatingCircuitType): Int =
    when (type) {
        // Nine circuit types have labels; any other reaches the else and shows hc_option_nothing,
        // the fallback mixerCircuitTextRes, hzOptionTextRes and heaterFunctionTextRes also use.
        CentralHeatingCircuitType.DIRECT_CIRCUIT ->
            R.string.screen_system_scheme_hc_option_direct_heating_circuit
        // The pump and zone-support MIXED_CIRCUIT constants map to keys with mixer_circuit, while
        // the cooling variants further down map to keys with mixed_circuit.
        CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_PUMP ->
            R.string.screen_system_scheme_hc_option_mixer_circuit_with_pump
        CentralHeatingCircuitType.MIXER_CIRCUIT_SWIMMING_POOL ->
            R.string.screen_system_scheme_hc_option_mixer_circuit_swimming_pool
        CentralHeatingCircuitType.DIRECT_CIRCUIT_WITH_ZONE_SUPPORT ->
            R.string.screen_system_scheme_hc_option_direct_circuit_with_zone_support
        CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_ZONE_SUPPORT ->
            R.string.screen_system_scheme_hc_option_mixer_circuit_with_zone_support
        // Each cooling variant has its own label, separate from the heating-only and
        // heating-and-cooling forms of the same circuit.
        CentralHeatingCircuitType.DIRECT_CIRCUIT_COOLING ->
            R.string.screen_system_scheme_hc_option_direct_circuit_cooling
        CentralHeatingCircuitType.DIRECT_CIRCUIT_HEATING_COOLING ->
            R.string.screen_system_scheme_hc_option_direct_circuit_heating_cooling
        CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_PUMP_COOLING ->
            R.string.screen_system_scheme_hc_option_mixed_circuit_with_pump_cooling
        CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_PUMP_HEATING_COOLING ->
            R.string.screen_system_scheme_hc_option_mixed_circuit_with_pump_heating_cooling
        else -> R.string.screen_system_scheme_hc_option_nothing
    }

/** Circuit and zone numbers are shown from 1. */
internal fun Int.toDisplayValue() = this + 1

/** The North American boilers' zone inputs take their safety equipment. */
private fun DeviceType2.hasSafetyEquipment() =
    this == DeviceType2.VITODENS_100_NORTH_AMERICA || this == DeviceType2.VITODENS_200_NORTH_AMERICA
