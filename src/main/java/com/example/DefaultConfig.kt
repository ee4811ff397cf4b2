/*
 * Builds a default device configuration in the constructor, which evaluates a long run of
 * defaults: a building type, weekly time programs, a hydraulic layout with its allowed choices,
 * zone and pump settings, pressure thresholds and boiler offsets. Only the accessory signals, the
 * digital-input functions and the two state vars end up in properties. The ConfigProvider
 * accessors getEnabled and getState read enabledState and stateFlow. Both are set to EmptyValue
 * here and are public vars, so the accessors return EmptyValue until a caller assigns something
 * else.
 */
package com.example

import com.example.DailySchedule.TimeProgramType
import com.example.DigitalAccessoryFunction.DigitalAccessoryType
import com.example.DigitalInput.DigitalInputConfig
import com.example.FeatureSet.Feature
import com.example.HydraulicConfiguration.CentralHeatingCircuit
import com.example.HydraulicConfiguration.DhwCylinderType
import com.example.HydraulicConfiguration.HydraulicConfigType
import com.example.HydraulicConfiguration.HydraulicSeparatorType
import com.example.HydraulicConfiguration.SolarCircuitType
import com.example.ScheduledLevel.Level
import java.util.EnumSet

class DefaultConfig: BaseConfig, ConfigProvider {
    /**
     * Calls the no-argument BaseConfig constructor first, then runs every expression in order. The
     * four properties at the bottom have no initializers, so Kotlin requires this constructor to
     * assign each of them, and it does so through signals, functions, enabledState and stateFlow.
     */
    constructor() : super() {
        // Most defaults below are created but not stored; only signals, functions and the two state values are kept.
        BuildingType.ONE_FAMILY
        // The count is written as a product, 2 * 1 = 2 entries with the same label, and the lists
        // below are sized the same way.
        List(2 * 1) { "Heating Circuit" }
        Optional.of(100)
        // Seven daily entries for day indexes 0 to 6, each with the same two NORMAL windows,
        // 06:00–10:40 and 18:00–22:00.
        CirculationSchedule(List(1 * 7) { day ->
            DailySchedule(TimeProgramType.CIRCULATION, day, listOf(
                ScheduledLevel(
                    Time(6, 0, 0),
                    Time(10, 40, 0),
                    0.0,
                    Level.NORMAL
                ),
                ScheduledLevel(
                    Time(18, 0, 0),
                    Time(22, 0, 0),
                    0.0,
                    Level.NORMAL
                )
            ))
        })
        // The noise-reduction program reuses the CirculationSchedule wrapper. Each day is NORMAL
        // until 09:00, REDUCED from 18:00 to 21:00, then NORMAL again from 21:00 to 23:00, so the
        // REDUCED window ends exactly where the last NORMAL one starts.
        CirculationSchedule(List(1 * 7) { day ->
            DailySchedule(TimeProgramType.NOISE_REDUCTION, day, listOf(
                ScheduledLevel(
                    Time(0, 0, 0),
                    Time(9, 0, 0),
                    0.0,
                    Level.NORMAL
                ),
                ScheduledLevel(
                    Time(18, 0, 0),
                    Time(21, 0, 0),
                    0.0,
                    Level.REDUCED
                ),
                ScheduledLevel(
                    Time(21, 0, 0),
                    Time(23, 0, 0),
                    0.0,
                    Level.NORMAL
                )
            ))
        })
        // The hot-water program matches the circulation one except that the first window ends at
        // 10:10 instead of 10:40.
        CirculationSchedule(List(1 * 7) { day ->
            DailySchedule(TimeProgramType.DHW, day, listOf(
                ScheduledLevel(
                    Time(6, 0, 0),
                    Time(10, 10, 0),
                    0.0,
                    Level.NORMAL
                ),
                ScheduledLevel(
                    Time(18, 0, 0),
                    Time(22, 0, 0),
                    0.0,
                    Level.NORMAL
                )
            ))
        })
        // mapIndexed numbers the accessories by list position: FAULT_SIGNAL gets 0,
        // NIVEAU_SWITCH_CENTRAL 1 and CONDENSATE_LIFT_PUMP 2. Reordering this list changes their
        // indexes.
        signals = listOf(
            DigitalAccessoryType.FAULT_SIGNAL,
            DigitalAccessoryType.NIVEAU_SWITCH_CENTRAL,
            DigitalAccessoryType.CONDENSATE_LIFT_PUMP
        ).mapIndexed { idx: Int, type: DigitalAccessoryType ->
            DigitalAccessoryFunction().apply {
                this.type = type
                index = idx
            }
        }.toList()
        PresentValue(ExhaustPipeSystem.SINGLE_SYSTEM)
        ErrorCodes().apply { status = ErrorCodes.Reason.NOT_SUPPORTED }
        CircuitConfig().apply { enabled = true }
        VentingProgress().apply { isVentingActive = true }
        PresentValue(FuelType.E_GAS)
        // A single digital input at index 0 with NO_FUNCTION. functions is a var and can be
        // replaced later, while signals keeps its one value.
        functions = listOf(DigitalInput(DigitalInputConfig.NO_FUNCTION, 0))
        // List sizes are 16 heat engines, 6 cylinders, 2 separators, 16 central circuits and 6
        // solar circuits, and the ConfigRules sets below use the same counts.
        HydraulicConfiguration().apply {
            heatEngines = List(4 * 4) { HydraulicConfigType.HEATING_WITH_PUMP }
            dhwCylinders = List(2 * 3) { DhwCylinderType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP }
            hydraulicSeparators = List(1 * 2) { HydraulicSeparatorType.BUFFER_ONLY_HEATING }
            // Only index 0 is a DIRECT_CIRCUIT; indexes 1 to 15 are NOTHING.
            centralHeatingCircuits = List(4 * 4) { index ->
                if (index == 0) CentralHeatingCircuit.DIRECT_CIRCUIT else CentralHeatingCircuit.NOTHING
            }
            solarCircuits = List(2 * 3) { SolarCircuitType.SOLAR_DHW }
        }
        // Each default chosen in the HydraulicConfiguration above is a member of the matching set
        // here at the same index. For example, HEATING_WITH_PUMP is in every heatingTypeSets
        // entry, BUFFER_ONLY_HEATING in each hotStorageSets entry, and DIRECT_CIRCUIT in
        // heatingCircuitSets[0].
        PresentValue(ConfigRules().apply {
            heatingTypeSets = List(4 * 4) {
                // The lambda runs once per index, so each of the 16 entries gets its own EnumSet
                // rather than one shared set.
                EnumSet.of(
                    HydraulicConfigType.HEATING_WITHOUT_PUMP,
                    HydraulicConfigType.HEATING_WITH_PUMP,
                    HydraulicConfigType.HEATING_WITH_PUMP_DHW_WITH_PUMP,
                    HydraulicConfigType.HEATING_AND_DHW_ONE_PUMP,
                    HydraulicConfigType.DHW_WITH_PUMP
                )
            }
            dhwConfigSets = List(2 * 3) {
                EnumSet.of(
                    DhwCylinderType.NOTHING,
                    DhwCylinderType.DHW_WITH_SENSOR,
                    DhwCylinderType.DHW_WITH_TWO_SENSORS,
                    DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_TWO_SENSORS,
                    DhwCylinderType.CIRCULATION_PUMP_ONLY,
                    DhwCylinderType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP,
                    DhwCylinderType.DHW_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
                    DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
                    DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR,
                    DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP
                )
            }
            hotStorageSets = List(1 * 2) {
                EnumSet.of(
                    HydraulicSeparatorType.ONLY_HEATING,
                    HydraulicSeparatorType.DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                    HydraulicSeparatorType.DHW_CYLINDER_BEHIND_OF_SEPARATOR,
                    HydraulicSeparatorType.BUFFER_ONLY_HEATING,
                    HydraulicSeparatorType.BUFFER_DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                    HydraulicSeparatorType.BUFFER_DHW_CYLINDER_BEHIND_OF_SEPARATOR
                )
            };
            // idx 0 allows NOTHING or DIRECT_CIRCUIT, idx 1 (the one-value range 1..1) allows
            // NOTHING or MIXED_CIRCUIT_WITH_PUMP, and indexes 2 to 15 get an empty set. Widening
            // the range to 1..3 would give indexes 2 and 3 the mixed-circuit choice as well.
            heatingCircuitSets = List(4 * 4) { idx ->
                when (idx) {
                    0 -> EnumSet.of(
                        CentralHeatingCircuit.NOTHING,
                        CentralHeatingCircuit.DIRECT_CIRCUIT
                    )
                    in 1..1 -> EnumSet.of(
                        CentralHeatingCircuit.NOTHING,
                        CentralHeatingCircuit.MIXED_CIRCUIT_WITH_PUMP
                    )
                    else -> EnumSet.noneOf(CentralHeatingCircuit::class.java)
                }
            }
            solarConfigSets = List(2 * 3) {
                EnumSet.of(SolarCircuitType.NOTHING, SolarCircuitType.SOLAR_DHW)
            }
        })
        // Two zones, idx 0 and 1, each with a minimum of 40 and a maximum of 80.
        List(2) { idx ->
            ZoneSettings(idx).apply {
                minimumTemperature = 40
                maximumTemperature = 80
            }
        }
        List(2) { idx ->
            ZoneLimits(idx).apply {
                factor = 1.0
                lowerBound = 10
            }
        }
        List(2) { idx ->
            RemoteControl().apply {
                this.programIndex = idx
                this.schedule = RadioProtocol.ZIGBEE
                this.remoteControl = RemoteControl.Option.REMOTE_CONTROL_ONE
            }
        }
        // reserve 18 < nominal 20 < current 24; ExtendedZoneSettings further down uses the same
        // three values.
        List(2) { idx ->
            ExtendedSchedule(idx).apply {
                reserve = 18
                nominal = 20
                current = 24
            }
        }
        // In PumpSpeedValue(0, 100, 50) the third value lies midway between the first two.
        List(2) { idx ->
            PumpSpeed(idx).apply {
                config = PumpSpeedValue(0, 100, 50)
            }
        }
        // One weekly heating program for each of circuits 0 and 1, and both receive identical
        // weeks: 02:00–04:00 NORMAL, then 06:00–08:00 and 10:00–12:00 COMFORT.
        List(2) { idx ->
            CirculationSchedule(List(1 * 7) { day ->
                DailySchedule(TimeProgramType.HEATING_CIRCUIT, day, listOf(
                    ScheduledLevel(
                        Time(2, 0, 0),
                        Time(4, 0, 0),
                        0.0,
                        Level.NORMAL
                    ),
                    ScheduledLevel(
                        Time(6, 0, 0),
                        Time(8, 0, 0),
                        0.0,
                        Level.COMFORT
                    ),
                    ScheduledLevel(
                        Time(10, 0, 0),
                        Time(12, 0, 0),
                        0.0,
                        Level.COMFORT
                    )
                ))
            })
        }
        EmptyValue
        OperatingState.OFF
        // The last argument is the ordinal of SIX_MONTHS, so reordering that enum's constants
        // changes the number passed.
        MaintenanceInterval(1, 6, 2019, MaintenanceInterval.ServiceIntervalType.SIX_MONTHS.ordinal)
        // The wrapped feature set contains only WATER_PRESSURE_CONFIGURATION; the next line builds
        // an empty one.
        PresentValue(FeatureSet().apply { features.add(Feature.WATER_PRESSURE_CONFIGURATION) })
        FeatureSet()
        // The value 1.8 equals defaultPressure in Thresholds below.
        SensorSettings().apply {
            value = 1.8
            sensorState = SensorSettings.ErrorType.NO_ERROR
        }
        MeterConfiguration()
        w6a.Q1<Any>().apply { a(UnsupportedOperationException()) }
        w6a.Q1<Any>().apply { a(UnsupportedOperationException()) }
        zv9.c0<Any>(UnsupportedOperationException())
        zv9.c0<Any>(UnsupportedOperationException())
        List(2) { idx ->
            ExtendedZoneSettings(idx).apply {
                reserve = 18
                nominal = 20
                current = 24
            }
        }
        HeatingMode.CENTRAL_HEATING
        HeatingDefaults()
        LegionellaWeekday.FRIDAY
        Thresholds().apply {
            defaultPressure = 1.8
            rangeNormal = 0.2
        }
        enabledState = EmptyValue
        stateFlow = EmptyValue
        DeviceOnCommand().apply { state = ToggleState.ON }
        DeviceSettings()
        DeviceOffCommand().apply { state = ToggleState.OFF }
        // Cooling offsets are negative and heating, hot-water and room-heating offsets are
        // positive.
        BoilerSettings().apply {
            coolingBoilerTargetOffset = -2.0
            heatingBoilerTargetOffset = 4.0
            dhwTargetOffset = 3.0
            roomCoolingTargetOffset = -5.0
            roomHeatingTargetOffset = 1.0
        }
        mutableListOf<Any>()
        InitialState.NOT_INITIALIZED
    }

    /**
     * stateFlow is declared as Optional<out ScaldProtection>, so the cast presents it as the
     * Optional<ScaldProtection> the interface returns.
     */
    override fun getState(): Optional<ScaldProtection> = stateFlow as Optional<ScaldProtection>
    override fun getEnabled(): Optional<Boolean> = enabledState
    /**
     * Assigned only in the constructor in this code; being a var, it can be swapped later.
     */
    var functions: List<DigitalInput>
    val signals: List<DigitalAccessoryFunction>
    var enabledState: Optional<Boolean>
    var stateFlow: Optional<out ScaldProtection>
}
